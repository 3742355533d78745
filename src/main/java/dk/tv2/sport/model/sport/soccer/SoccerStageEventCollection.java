/*
 * One soccer stage with its events, returned through TeamStageEventCollection with narrowed types,
 * so callers get a SoccerStage and a list of SoccerEvent without casting. Wrapper holds a list of
 * these collections in a single field.
 */
package dk.tv2.sport.model.sport.soccer;

import dk.tv2.sport.model.sport.teamsport.TeamStageEventCollection;

import java.util.List;

public class SoccerStageEventCollection extends TeamStageEventCollection {

    private SoccerStage soccerStage;
    private List<SoccerEvent> soccerEvents;

    @Override
    public SoccerStage getStage() {
        return soccerStage;
    }

    @Override
    public List<SoccerEvent> getEvents() {
        return soccerEvents;
    }

    public static class Wrapper {

        private List<SoccerStageEventCollection> soccerStageEvents;

        public List<SoccerStageEventCollection> getSoccerStageEvents() {
            return soccerStageEvents;
        }
    }
}
