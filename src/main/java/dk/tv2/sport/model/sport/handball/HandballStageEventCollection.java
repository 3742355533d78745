/*
 * Groups handball events under their stage for the team-sport collection contract. Wrapper holds a
 * list of such collections as a single outer object. The getters return the stored values
 * directly.
 */
package dk.tv2.sport.model.sport.handball;

import dk.tv2.sport.model.sport.teamsport.TeamEvent;
import dk.tv2.sport.model.sport.teamsport.TeamStage;
import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;

import java.util.List;

public class HandballStageEventCollection extends TeamStageEventCollection {

    private HandballStage handballStage;
    private List<HandballEvent> handballEvents;

    @Override
    public TeamStage getStage() {
        return handballStage;
    }

    @Override
    public List<? extends TeamEvent> getEvents() {
        // The wildcard return type lets the stored List<HandballEvent> be returned as is, without
        // copying.
        return handballEvents;
    }

    public static class Wrapper {

        private List<HandballStageEventCollection> handballStageEvents;

        public List<HandballStageEventCollection> getHandballStageEvents() {
            return handballStageEvents;
        }
    }
}
