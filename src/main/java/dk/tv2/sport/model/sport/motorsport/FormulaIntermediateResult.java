/*
 * Pairs a name with a list of FormulaResult entries. Its Wrapper holds a list of these named
 * groups under motorsportScopeResults, and nothing here sorts or filters them.
 */
package dk.tv2.sport.model.sport.motorsport;

import java.util.List;

public class FormulaIntermediateResult {

    private List<FormulaResult> motorsportIntermediateResults;

    private String name;

    public static class Wrapper {
        private List<FormulaIntermediateResult> motorsportScopeResults;

        public List<FormulaIntermediateResult> getMotorsportScopeResults() {
            return motorsportScopeResults;
        }
    }

    public String getName() {
        return name;
    }

    public List<FormulaResult> getMotorsportIntermediateResults() {
        return motorsportIntermediateResults;
    }

}
