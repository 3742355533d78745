/*
 * Groups the result lists for one eventId and stageId: stage, general, mountain, point, sprint,
 * youth, team, combination and combativity, each a list of CyclingResult. Every field is set once
 * by the constructor and read through a getter that returns the stored reference, with no setters
 * and no copying. CyclingResults$$Parcelable writes and reads the lists in the field order
 * declared here.
 */
package dk.tv2.sport.model.sport.cycling;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingResults {
    /**
     * The identifiers are plain strings passed through as given; they may be null after a parcel
     * round trip, since writeString and readString carry null.
     */
    private String eventId;
    private String stageId;
    private List<CyclingResult> cyclingStageResults;
    private List<CyclingResult> cyclingGeneralResults;
    private List<CyclingResult> cyclingMountainResults;
    private List<CyclingResult> cyclingPointResults;
    private List<CyclingResult> cyclingSprintResults;
    private List<CyclingResult> cyclingYouthResults;
    private List<CyclingResult> cyclingTeamResults;
    private List<CyclingResult> cyclingCombinationResults;
    private List<CyclingResult> cyclingCombativityResults;

    /**
     * Parceler calls this constructor with the values read from the parcel in parameter order. Any
     * list may be null, and nothing here checks or copies the arguments.
     */
    @ParcelConstructor
    public CyclingResults(String eventId, String stageId, List<CyclingResult> cyclingStageResults, List<CyclingResult> cyclingGeneralResults, List<CyclingResult> cyclingMountainResults, List<CyclingResult> cyclingPointResults, List<CyclingResult> cyclingSprintResults, List<CyclingResult> cyclingYouthResults, List<CyclingResult> cyclingTeamResults, List<CyclingResult> cyclingCombinationResults, List<CyclingResult> cyclingCombativityResults) {
        this.eventId = eventId;
        this.stageId = stageId;
        this.cyclingStageResults = cyclingStageResults;
        this.cyclingGeneralResults = cyclingGeneralResults;
        this.cyclingMountainResults = cyclingMountainResults;
        this.cyclingPointResults = cyclingPointResults;
        this.cyclingSprintResults = cyclingSprintResults;
        this.cyclingYouthResults = cyclingYouthResults;
        this.cyclingTeamResults = cyclingTeamResults;
        this.cyclingCombinationResults = cyclingCombinationResults;
        this.cyclingCombativityResults = cyclingCombativityResults;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStageId() {
        return stageId;
    }

    /**
     * Each of the nine list getters returns the live list, so a caller that changes a mutable list
     * changes this object too.
     */
    public List<CyclingResult> getCyclingStageResults() {
        return cyclingStageResults;
    }

    public List<CyclingResult> getCyclingGeneralResults() {
        return cyclingGeneralResults;
    }

    public List<CyclingResult> getCyclingMountainResults() {
        return cyclingMountainResults;
    }

    public List<CyclingResult> getCyclingPointResults() {
        return cyclingPointResults;
    }

    public List<CyclingResult> getCyclingSprintResults() {
        return cyclingSprintResults;
    }

    public List<CyclingResult> getCyclingYouthResults() {
        return cyclingYouthResults;
    }

    public List<CyclingResult> getCyclingTeamResults() {
        return cyclingTeamResults;
    }

    public List<CyclingResult> getCyclingCombinationResults() {
        return cyclingCombinationResults;
    }

    public List<CyclingResult> getCyclingCombativityResults() {
        return cyclingCombativityResults;
    }
}
