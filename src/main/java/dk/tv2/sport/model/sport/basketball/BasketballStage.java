/*
 * Team stage that adds basketball properties. The two-argument constructor leaves those properties
 * null.
 */
package dk.tv2.sport.model.sport.basketball;

import dk.tv2.sport.model.sport.teamsport.TeamStage;

public class BasketballStage extends TeamStage {
    private Properties basketballStageProperties;

    public BasketballStage() {
    }

    public BasketballStage(String id, String name) {
        super(id, name);
    }

    @Override
    public Properties getStageProperties() {
        return basketballStageProperties;
    }
}
