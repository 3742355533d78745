/*
 * Ice hockey stage with its own Properties; the two-argument constructor passes name and
 * abbreviation to TeamStage and leaves the properties null.
 */
package dk.tv2.sport.model.sport.icehockey;

import dk.tv2.sport.model.sport.teamsport.TeamStage;

public class IceHockeyStage extends TeamStage {

    private Properties icehockeyStageProperties;

    public IceHockeyStage() {
    }

    public IceHockeyStage(String name, String abbreviation) {
        super(name, abbreviation);
    }

    public Properties getStageProperties() {
        return icehockeyStageProperties;
    }
}
