/*
 * Handball tournament table made of a stage and its list of SimpleTeamStandings, binding the
 * generic parent to that row type; Wrapper holds several such tables.
 */
package dk.tv2.sport.model.sport.handball;

import dk.tv2.sport.model.sport.teamsport.SimpleTeamStandings;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentStandings;

import java.util.List;

public class HandballTournamentStandings extends TeamTournamentStandings<SimpleTeamStandings> {

    private HandballStage handballStage;
    private List<SimpleTeamStandings> handballStandings;

    @Override
    public HandballStage getStage() {
        return handballStage;
    }

    @Override
    public List<SimpleTeamStandings> getStandings() {
        return handballStandings;
    }

    public static class Wrapper {

        /**
         * Shares its name with the outer standings field but holds whole tables, not team rows.
         */
        private List<HandballTournamentStandings> handballStandings;

        public List<HandballTournamentStandings> getHandballStandings() {
            return handballStandings;
        }
    }
}
