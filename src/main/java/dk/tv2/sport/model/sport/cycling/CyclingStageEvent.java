/*
 * Pairs a cycling event with a cycling stage, each exposed through its own getter.
 */
package dk.tv2.sport.model.sport.cycling;

public class CyclingStageEvent {

    private CyclingEvent cyclingEvent;
    private CyclingStage cyclingStage;

    public CyclingStage getCyclingStage() {
        return cyclingStage;
    }

    public CyclingEvent getCyclingEvent() {
        return cyclingEvent;
    }
}
