/*
 * Contract pairing one team stage with its events; subclasses may narrow both return types.
 */
package dk.tv2.sport.model.sport.teamsport;

import java.util.List;

public abstract class TeamStageEventCollection {
    public abstract TeamStage getStage();

    public abstract List<? extends TeamEvent> getEvents();
}
