/*
 * Soccer stage that answers the TeamStage properties contract with its own field.
 */
package dk.tv2.sport.model.sport.soccer;

import dk.tv2.sport.model.sport.teamsport.TeamStage;

public class SoccerStage extends TeamStage {
    private Properties soccerProperties;

    @Override
    public Properties getStageProperties() {
        return soccerProperties;
    }
}
