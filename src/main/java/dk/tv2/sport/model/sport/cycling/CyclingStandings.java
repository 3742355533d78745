/*
 * Holds the standings for a single stage: the stage id and eight lists of CyclingResult, one for
 * each classification from general to combativity. Values are set only by the constructor and
 * exposed through getters. The Parcelable wrapper writes through those getters and calls the
 * constructor on read. Any list may be null, and that null survives parceling.
 */
package dk.tv2.sport.model.sport.cycling;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * BEAN mode has the wrapper read through the getters below, so each list needs its getter in order
 * to be parceled.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CyclingStandings {

    private String stageId;
    private List<CyclingResult> cyclingGeneralStandings;
    private List<CyclingResult> cyclingMountainStandings;
    private List<CyclingResult> cyclingPointStandings;
    private List<CyclingResult> cyclingSprintStandings;
    private List<CyclingResult> cyclingYouthStandings;
    private List<CyclingResult> cyclingTeamStandings;
    private List<CyclingResult> cyclingCombinationStandings;
    private List<CyclingResult> cyclingCombativityStandings;

    /**
     * Takes nine parameters, eight of them the same list type. Callers, including the wrapper,
     * pass them by position, so only their order decides which list is which.
     */
    @ParcelConstructor
    public CyclingStandings(String stageId, List<CyclingResult> cyclingGeneralStandings, List<CyclingResult> cyclingMountainStandings, List<CyclingResult> cyclingPointStandings, List<CyclingResult> cyclingSprintStandings, List<CyclingResult> cyclingYouthStandings, List<CyclingResult> cyclingTeamStandings, List<CyclingResult> cyclingCombinationStandings, List<CyclingResult> cyclingCombativityStandings) {
        this.stageId = stageId;
        this.cyclingGeneralStandings = cyclingGeneralStandings;
        this.cyclingMountainStandings = cyclingMountainStandings;
        this.cyclingPointStandings = cyclingPointStandings;
        this.cyclingSprintStandings = cyclingSprintStandings;
        this.cyclingYouthStandings = cyclingYouthStandings;
        this.cyclingTeamStandings = cyclingTeamStandings;
        this.cyclingCombinationStandings = cyclingCombinationStandings;
        this.cyclingCombativityStandings = cyclingCombativityStandings;
    }

    public String getStageId() {
        return stageId;
    }

    /**
     * Returns the stored list rather than a copy, so callers see, and can change, the same list
     * this object holds.
     */
    public List<CyclingResult> getCyclingGeneralStandings() {
        return cyclingGeneralStandings;
    }

    public List<CyclingResult> getCyclingMountainStandings() {
        return cyclingMountainStandings;
    }

    public List<CyclingResult> getCyclingPointStandings() {
        return cyclingPointStandings;
    }

    public List<CyclingResult> getCyclingSprintStandings() {
        return cyclingSprintStandings;
    }

    public List<CyclingResult> getCyclingYouthStandings() {
        return cyclingYouthStandings;
    }

    public List<CyclingResult> getCyclingTeamStandings() {
        return cyclingTeamStandings;
    }

    public List<CyclingResult> getCyclingCombinationStandings() {
        return cyclingCombinationStandings;
    }

    public List<CyclingResult> getCyclingCombativityStandings() {
        return cyclingCombativityStandings;
    }
}
