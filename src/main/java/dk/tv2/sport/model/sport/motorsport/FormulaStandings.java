/*
 * Holds separate driver and team standings lists. The getters drop the motorsport prefix, so
 * getter and field names differ.
 */
package dk.tv2.sport.model.sport.motorsport;

import java.util.List;

public class FormulaStandings {

    private List<FormulaStanding> motorsportDriverStandings;

    private List<FormulaStanding> motorsportTeamStandings;

    public List<FormulaStanding> getDriverStandings() {
        return motorsportDriverStandings;
    }

    public List<FormulaStanding> getTeamStandings() {
        return motorsportTeamStandings;
    }
}
