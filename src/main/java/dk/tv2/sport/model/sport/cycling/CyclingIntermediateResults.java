/*
 * Holds the intermediate results for one eventId and stageId as three lists of
 * CyclingIntermediateResult: mountain, point and time. All fields are set once through the
 * constructor and exposed only through getters, with no setters.
 */
package dk.tv2.sport.model.sport.cycling;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingIntermediateResults {
    private String eventId;
    private String stageId;
    private List<CyclingIntermediateResult> cyclingIntermediateMountainResults;
    private List<CyclingIntermediateResult> cyclingIntermediatePointResults;
    private List<CyclingIntermediateResult> cyclingIntermediateTimeResults;

    /**
     * Parceler rebuilds instances through this constructor, passing values in parameter order.
     * Null lists are stored as given, and the getters return the same list references without
     * copying them.
     */
    @ParcelConstructor
    public CyclingIntermediateResults(String eventId, String stageId, List<CyclingIntermediateResult> cyclingIntermediateMountainResults, List<CyclingIntermediateResult> cyclingIntermediatePointResults, List<CyclingIntermediateResult> cyclingIntermediateTimeResults) {
        this.eventId = eventId;
        this.stageId = stageId;
        this.cyclingIntermediateMountainResults = cyclingIntermediateMountainResults;
        this.cyclingIntermediatePointResults = cyclingIntermediatePointResults;
        this.cyclingIntermediateTimeResults = cyclingIntermediateTimeResults;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStageId() {
        return stageId;
    }

    public List<CyclingIntermediateResult> getCyclingIntermediateMountainResults() {
        return cyclingIntermediateMountainResults;
    }

    public List<CyclingIntermediateResult> getCyclingIntermediatePointResults() {
        return cyclingIntermediatePointResults;
    }

    public List<CyclingIntermediateResult> getCyclingIntermediateTimeResults() {
        return cyclingIntermediateTimeResults;
    }
}
