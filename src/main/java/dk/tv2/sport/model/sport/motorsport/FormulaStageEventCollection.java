/*
 * Pairs one FormulaStage with its list of FormulaEvent entries. The nested Wrapper holds a list of
 * such pairs, read only through getters.
 */
package dk.tv2.sport.model.sport.motorsport;

import java.util.List;

public class FormulaStageEventCollection {

    private FormulaStage motorsportStage;
    private List<FormulaEvent> motorsportEvents;

    public FormulaStage getMotorsportStage() {
        return motorsportStage;
    }

    public List<FormulaEvent> getMotorsportEvents() {
        return motorsportEvents;
    }

    public static class Wrapper {
        private List<FormulaStageEventCollection> motorsportStageEvents;

        public List<FormulaStageEventCollection> getMotorsportStageEvents() {
            return motorsportStageEvents;
        }
    }
}
