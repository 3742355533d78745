/*
 * Cycling event model that adds a properties object and a result list to the Event base, plus a
 * nested Wrapper that carries a list of events. No setter or constructor assigns these fields, so
 * they stay null unless filled from outside, for example by a reflective JSON reader.
 */
package dk.tv2.sport.model.sport.cycling;

import dk.tv2.sport.model.sport.Event;

import java.util.List;

public class CyclingEvent extends Event {
    private CyclingEventProperties cyclingEventProperties;
    private List<CyclingResult> cyclingEventResults;

    public CyclingEventProperties getCyclingEventProperties() {
        return cyclingEventProperties;
    }

    public List<CyclingResult> getCyclingEventResults() {
        return cyclingEventResults;
    }

    public static class Wrapper {
        private List<CyclingEvent> cyclingEvents;

        public List<CyclingEvent> getCyclingEvents() {
            return cyclingEvents;
        }
    }
}
