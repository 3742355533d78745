/*
 * Pairs one ice hockey event with its stage; both getters may return null.
 */
package dk.tv2.sport.model.sport.icehockey;

public class IceHockeyStageEvent {

    private IceHockeyStage stage;
    private IceHockeyEvent event;

    public IceHockeyStage getStage() {
        return stage;
    }

    public IceHockeyEvent getEvent() {
        return event;
    }
}
