/*
 * Plain holder that ties one handball event to its stage and tournament; each getter returns its
 * field unchanged, so any of the three may be null.
 */
package dk.tv2.sport.model.sport.handball;

import dk.tv2.sport.model.sport.teamsport.TeamTournament;

public class HandballStageEvent {

    private TeamTournament tournament;
    private HandballStage stage;
    private HandballEvent event;

    public TeamTournament getTournament() {
        return tournament;
    }

    public HandballStage getStage() {
        return stage;
    }

    public HandballEvent getEvent() {
        return event;
    }
}
