/*
 * Immutable snapshot of one rider group at an intermediate point, holding its name, size, sort and
 * number values, a peloton flag, three flags for which classification leaders it contains, the
 * deficit text and its members. Fields are set once by the constructor and only read through
 * getters. Gson maps the JSON key isPeloton onto peloton, and CyclingIntermediateGroup$$Parcelable
 * rebuilds instances through the @ParcelConstructor constructor.
 */
package dk.tv2.sport.model.sport.cycling;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingIntermediateGroup {
    private String name;
    private int groupSize;
    private int groupSort;
    private int groupNr;

    /**
     * Maps the JSON property isPeloton to this field, since the field name alone would map to the
     * key peloton.
     */
    @SerializedName("isPeloton")
    private boolean peloton;

    private boolean containsLeaderGeneral;
    private boolean containsLeaderPoints;
    private boolean containsLeaderMountain;
    private String deficit;

    /**
     * May be null. It is stored as given rather than copied, so later changes to the caller's list
     * show through getGroupMembers.
     */
    private List<CyclingIntermediateGroupMember> groupMembers;

    /**
     * The parameter order, with mountain before points, differs from the field order. Callers
     * passing positional booleans must follow the parameters, not the field list.
     */
    @ParcelConstructor
    public CyclingIntermediateGroup(String name,
                                    int groupSize,
                                    int groupSort,
                                    int groupNr,
                                    boolean peloton,
                                    boolean containsLeaderGeneral,
                                    boolean containsLeaderMountain,
                                    boolean containsLeaderPoints,
                                    String deficit,
                                    List<CyclingIntermediateGroupMember> groupMembers) {
        this.name = name;
        this.groupSize = groupSize;
        this.groupSort = groupSort;
        this.groupNr = groupNr;
        this.containsLeaderGeneral = containsLeaderGeneral;
        this.containsLeaderPoints = containsLeaderPoints;
        this.containsLeaderMountain = containsLeaderMountain;
        this.deficit = deficit;
        this.groupMembers = groupMembers;
        this.peloton = peloton;
    }

    public String getName() {
        return name;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public int getGroupSort() {
        return groupSort;
    }

    public int getGroupNr() {
        return groupNr;
    }

    public boolean isPeloton() {
        return peloton;
    }

    public boolean isContainsLeaderGeneral() {
        return containsLeaderGeneral;
    }

    public boolean isContainsLeaderMountain() {
        return containsLeaderMountain;
    }

    public boolean isContainsLeaderPoints() {
        return containsLeaderPoints;
    }

    public String getDeficit() {
        return deficit;
    }

    public List<CyclingIntermediateGroupMember> getGroupMembers() {
        return groupMembers;
    }
}
