/*
 * Standings table for one soccer stage, binding TeamTournamentStandings to SimpleTeamStandings
 * rows, with getStage narrowed to SoccerStage. Wrapper carries a list of these tables in one
 * field, so several stages map to a single object.
 */
package dk.tv2.sport.model.sport.soccer;

import dk.tv2.sport.model.sport.teamsport.SimpleTeamStandings;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentStandings;

import java.util.List;

public class SoccerTournamentStandings extends TeamTournamentStandings<SimpleTeamStandings> {

    private SoccerStage soccerStage;
    private List<SimpleTeamStandings> soccerStandings;

    @Override
    public SoccerStage getStage() {
        return soccerStage;
    }

    @Override
    public List<SimpleTeamStandings> getStandings() {
        return soccerStandings;
    }

    public static class Wrapper {

        /**
         * Each element pairs its own stage with its own rows; the list order is kept as received.
         */
        private List<SoccerTournamentStandings> soccerStageStandings;

        public List<SoccerTournamentStandings> getSoccerStageStandings() {
            return soccerStageStandings;
        }
    }
}
