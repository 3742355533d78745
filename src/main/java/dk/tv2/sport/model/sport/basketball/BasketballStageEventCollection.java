/*
 * One basketball stage with its events, exposed through the team collection's getters with
 * narrowed types. Wrapper holds the top-level list of these collections under the
 * basketballStageEvents key.
 */
package dk.tv2.sport.model.sport.basketball;

import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;

import java.util.List;

public class BasketballStageEventCollection extends TeamStageEventCollection {
    private BasketballStage basketballStage;
    private List<BasketballEvent> basketballEvents;

    @Override
    public BasketballStage getStage() {
        return basketballStage;
    }

    @Override
    public List<BasketballEvent> getEvents() {
        return basketballEvents;
    }

    public static class Wrapper {
        private List<BasketballStageEventCollection> basketballStageEvents;

        public List<BasketballStageEventCollection> getBasketballStageEvents() {
            return basketballStageEvents;
        }
    }
}
