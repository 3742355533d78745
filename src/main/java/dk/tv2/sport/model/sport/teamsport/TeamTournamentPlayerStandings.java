package dk.tv2.sport.model.sport.teamsport;

import dk.tv2.sport.model.sport.Participant;

import java.util.List;

/**
 * A tournament's player statistics, one group a statistic type (e.g. goals, assists), each with
 * its column labels and ranked players.
 */
public class TeamTournamentPlayerStandings {
    private List<Group> standingTypeGroups;

    public List<Group> getStandingTypeGroups() {
        return standingTypeGroups;
    }

    public static class Group {
        private String title;
        private List<String> labelTypes;
        private List<Standings> standings;

        public String getTitle() {
            return title;
        }

        public List<String> getLabelTypes() {
            return labelTypes;
        }

        public List<Standings> getStandings() {
            return standings;
        }
    }

    /**
     * One player's row; values line up with the group's label types.
     */
    public static class Standings {
        private String rank;
        private Participant participant;
        private List<String> values;

        public String getRank() {
            return rank;
        }

        public Participant getParticipant() {
            return participant;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
