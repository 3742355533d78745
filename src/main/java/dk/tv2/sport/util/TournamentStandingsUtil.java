/*
 * Groups flat team standings into conference and division stages for basketball and ice hockey,
 * and filters out tournament standings that have no rows. Each create method scans rows in input
 * order, finds or creates the stage group by name through a getOrAdd helper, and adds a copy of
 * the row built with its 1-based position in that group. The two lists are then wrapped in
 * ConferenceTournament, whose constructor sorts them in place by stage name. The basketball and
 * ice hockey paths differ only in how later rows without a conference are handled.
 */
package dk.tv2.sport.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.sport.model.sport.basketball.BasketballStage;
import dk.tv2.sport.model.sport.basketball.BasketballStandings;
import dk.tv2.sport.model.sport.basketball.BasketballTournamentStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStage;
import dk.tv2.sport.model.sport.icehockey.IceHockeyStandings;
import dk.tv2.sport.model.sport.icehockey.IceHockeyTournamentStandings;
import dk.tv2.sport.model.sport.teamsport.TeamStandings;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentStandings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TournamentStandingsUtil {

    /**
     * Orders stages by name alone, ignoring case; used for the conference list.
     */
    private static class StageNameComparator<T extends TeamTournamentStandings> implements Comparator<T> {

        @Override
        public int compare(final T lhs, final T rhs) {
            return lhs.getStage().getName().compareToIgnoreCase(rhs.getStage().getName());
        }
    }

    /**
     * Pairs the two stage lists of a conference layout; the constructor sorts the very lists it is
     * given, so the caller's lists are reordered too.
     */
    public static class ConferenceTournament<T extends TeamTournamentStandings>{

        /**
         * Stage groups named after conferences, sorted by name after construction.
         */
        public List<T> conferenceStandings;
        /**
         * Stage groups named after divisions, each created with its conference as parent stage.
         */
        public List<T> divisionStandings;

        ConferenceTournament(List<T> conferenceStandings, List<T> divisionStandings) {
            this.conferenceStandings = conferenceStandings;
            this.divisionStandings = divisionStandings;

            Collections.sort(conferenceStandings, new StageNameComparator<T>());

            // The division comparison orders by name, then by id when names match, both ignoring case.
            Collections.sort(divisionStandings, new Comparator<T>() {
                @Override
                public int compare(final T lhs, final T rhs) {
                    final String lhsName = lhs.getStage()
                            .getName();
                    final String rhsName = rhs.getStage()
                            .getName();
                    final int comparisonResult;
                    comparisonResult = lhsName.compareToIgnoreCase(rhsName);
                    if (comparisonResult != 0) {
                        return comparisonResult;
                    }
                    return lhs.getStage()
                            .getId()
                            .compareToIgnoreCase(
                            rhs.getStage()
                                    .getId());
                }
            }
            );

        }
    }


    /**
     * Returns the input itself when it is null or empty; otherwise a new list in the same order
     * that keeps only entries whose standings are present and non-empty.
     */
    public static <T extends TeamTournamentStandings<S>, S extends TeamStandings> List<T> cleanStandings(@Nullable final List<T> standingsList) {
        if (standingsList == null || standingsList.isEmpty()) {
            return standingsList;
        }

        List<T> cleanList = new ArrayList<>();

        for (T tournamentStandings : standingsList) {
            if (tournamentStandings.getStandings() != null && !tournamentStandings.getStandings().isEmpty()) {
                cleanList.add(tournamentStandings);
            }
        }

        return cleanList;
    }


    @Nullable
    public static ConferenceTournament<BasketballTournamentStandings> createBasketballConferenceStandings(List<BasketballTournamentStandings> standingsList) {
        for (BasketballTournamentStandings tournamentStandings : standingsList) {
            ConferenceTournament<BasketballTournamentStandings> tournament = createBasketballConferenceStageStandings(tournamentStandings.getStandings());
            if (tournament != null) {
                return tournament;
            }
        }

        return null;
    }

    @Nullable
    public static ConferenceTournament<BasketballTournamentStandings> createBasketballConferenceStageStandings(@Nullable List<BasketballStandings> standings) {
        if (standings == null || standings.isEmpty() || standings.get(0).getConference() == null || standings.get(0).getDivision() == null) {
            return null;
        }

        ArrayList<BasketballTournamentStandings> conferenceStandings = new ArrayList<>();
        ArrayList<BasketballTournamentStandings> DivisionStandings = new ArrayList<>();

        for (BasketballStandings standing : standings) {
            List<BasketballStandings> conferenceStageStandings = getOrAddBasketballStage(standing.getConference(), null, conferenceStandings);

            conferenceStageStandings.add(new BasketballStandings(standing, conferenceStageStandings.size() + 1));
            // A row with no division still counts in its conference but joins no division group.
            if (standing.getDivision() != null) {
                List<BasketballStandings> divisionStageStandings = getOrAddBasketballStage(standing.getDivision(), standing.getConference(), DivisionStandings);
                divisionStageStandings.add(new BasketballStandings(standing, divisionStageStandings.size() + 1));
            }
        }

        return new ConferenceTournament<>(conferenceStandings, DivisionStandings);
    }

    @Nullable
    public static ConferenceTournament<IceHockeyTournamentStandings> createIceHockeyConferenceStandings(List<IceHockeyTournamentStandings> standingsList) {
        for (IceHockeyTournamentStandings tournamentStandings : standingsList) {
            ConferenceTournament<IceHockeyTournamentStandings> tournament = createIceHockeyConferenceStageStandings(tournamentStandings.getStandings());
            if (tournament != null) {
                return tournament;
            }
        }

        return null;
    }

    @Nullable
    public static ConferenceTournament<IceHockeyTournamentStandings> createIceHockeyConferenceStageStandings(@Nullable List<IceHockeyStandings> standings) {
        if (standings == null || standings.isEmpty() || standings.get(0).getConference() == null || standings.get(0).getDivision() == null) {
            return null;
        }

        ArrayList<IceHockeyTournamentStandings> conferenceStandings = new ArrayList<>();
        ArrayList<IceHockeyTournamentStandings> DivisionStandings = new ArrayList<>();

        for (IceHockeyStandings standing : standings) {

            // Unlike basketball, a later row with no conference is skipped entirely, appears in
            // neither list and takes up no position.
            if (standing.getConference() != null) {
                List<IceHockeyStandings> conferenceStageStandings = getOrAddIceHockeyStage(standing.getConference(), null, conferenceStandings);
                conferenceStageStandings.add(new IceHockeyStandings(standing, conferenceStageStandings.size() + 1));

                if (standing.getDivision() != null) {
                    // The conference name becomes the division stage's parent when this group is
                    // first created.
                    List<IceHockeyStandings> divisionStageStandings = getOrAddIceHockeyStage(standing.getDivision(), standing.getConference(), DivisionStandings);
                    divisionStageStandings.add(new IceHockeyStandings(standing, divisionStageStandings.size() + 1));
                }
            }
        }

        return new ConferenceTournament<>(conferenceStandings, DivisionStandings);
    }

    /**
     * Retrieve or create if missing BasketballStandings list for the specified stage
     */
    private static List<BasketballStandings> getOrAddBasketballStage(@NonNull String stageName, @Nullable String parentStageName, @NonNull List<BasketballTournamentStandings> stages) {
        for (BasketballTournamentStandings stage : stages) {
            // Exact, case-sensitive match on name only; the parent is not compared, so a division
            // name under two conferences shares one group whose parent comes from the row that
            // created it.
            if (stageName.equals(stage.getStage().getName())) {
                return stage.getStandings();
            }
        }

        BasketballTournamentStandings stage = new BasketballTournamentStandings(new BasketballStage(parentStageName, stageName), new ArrayList<BasketballStandings>());
        // Added to the caller's list, so later rows with this name find it in the loop above.
        stages.add(stage);

        return stage.getStandings();
    }

    /**
     * Retrieve or create if missing IceHockeyStandings list for the specified stage
     */
    private static List<IceHockeyStandings> getOrAddIceHockeyStage(@NonNull String stageName, @Nullable String parentStageName, @NonNull List<IceHockeyTournamentStandings> stages) {
        for (IceHockeyTournamentStandings stage : stages) {
            // Same name-only lookup as the basketball helper.
            if (stageName.equals(stage.getStage().getName())) {
                return stage.getStandings();
            }
        }

        IceHockeyTournamentStandings stage = new IceHockeyTournamentStandings(new IceHockeyStage(parentStageName, stageName), new ArrayList<IceHockeyStandings>());
        stages.add(stage);

        return stage.getStandings();
    }

}
