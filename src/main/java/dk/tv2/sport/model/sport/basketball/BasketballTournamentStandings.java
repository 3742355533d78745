/*
 * One basketball stage with its standings rows, exposed through the typed team standings getters.
 * The two-argument constructor stores the given stage and list as passed. Wrapper holds a list of
 * these under the basketballStandings key.
 */
package dk.tv2.sport.model.sport.basketball;

import dk.tv2.sport.model.sport.teamsport.TeamTournamentStandings;

import java.util.List;

public class BasketballTournamentStandings extends TeamTournamentStandings<BasketballStandings> {
    private BasketballStage basketballStage;
    private List<BasketballStandings> basketballStandings;

    public BasketballTournamentStandings() {
    }

    public BasketballTournamentStandings(BasketballStage basketballStage, List<BasketballStandings> basketballStandings) {
        this.basketballStage = basketballStage;
        this.basketballStandings = basketballStandings;
    }

    @Override
    public BasketballStage getStage() {
        return basketballStage;
    }

    @Override
    public List<BasketballStandings> getStandings() {
        return basketballStandings;
    }

    public static class Wrapper {
        private List<BasketballTournamentStandings> basketballStandings;

        public List<BasketballTournamentStandings> getBasketballStandings() {
            return basketballStandings;
        }
    }
}
