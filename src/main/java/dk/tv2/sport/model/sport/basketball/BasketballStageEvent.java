/*
 * Pairs one basketball event with the stage it belongs to.
 */
package dk.tv2.sport.model.sport.basketball;

public class BasketballStageEvent {
    private BasketballEvent event;
    private BasketballStage stage;

    public BasketballEvent getEvent() {
        return event;
    }

    public BasketballStage getStage() {
        return stage;
    }
}
