/*
 * Handball stage that adds one Properties field, returned as stored with no empty fallback.
 */
package dk.tv2.sport.model.sport.handball;

import dk.tv2.sport.model.sport.teamsport.TeamStage;

public class HandballStage extends TeamStage {

    private Properties handballStageProperties;

    public Properties getStageProperties() {
        return handballStageProperties;
    }
}
