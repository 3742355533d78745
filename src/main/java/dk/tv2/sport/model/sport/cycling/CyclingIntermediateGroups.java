/*
 * Immutable container for the rider groups of one event and stage at a given distance to go. It is
 * filled once by its @ParcelConstructor constructor and read through getters. The group list is
 * stored as passed and may be null, since the Parcel adapter restores a count of -1 as a null
 * list.
 */
package dk.tv2.sport.model.sport.cycling;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingIntermediateGroups {
    private String eventId;
    private String stageId;
    private int distanceToGo;

    private List<CyclingIntermediateGroup> groups;

    @ParcelConstructor
    public CyclingIntermediateGroups(String eventId,
                                     String stageId,
                                     int distanceToGo,
                                     List<CyclingIntermediateGroup> groups) {
        this.eventId = eventId;
        this.stageId = stageId;
        this.distanceToGo = distanceToGo;
        this.groups = groups;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStageId() {
        return stageId;
    }

    public int getDistanceToGo() {
        return distanceToGo;
    }

    public List<CyclingIntermediateGroup> getGroups() {
        return groups;
    }
}
