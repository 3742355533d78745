/*
 * Holds only a list of motorsport event results, read through one getter.
 */
package dk.tv2.sport.model.sport.motorsport;

import java.util.List;

public class FormulaEventResults {

    private List<FormulaResult> motorsportEventResults;

    public List<FormulaResult> getMotorsportEventResults() {
        return motorsportEventResults;
    }
}
