/*
 * Pairs a single soccer event with the stage it belongs to; both getters return their fields
 * unchanged.
 */
package dk.tv2.sport.model.sport.soccer;

public class SoccerStageEvent {
    private SoccerEvent soccerEvent;
    private SoccerStage eventParrent;

    public SoccerEvent getSoccerEvent() {
        return soccerEvent;
    }

    public SoccerStage getEventParrent() {
        return eventParrent;
    }
}
