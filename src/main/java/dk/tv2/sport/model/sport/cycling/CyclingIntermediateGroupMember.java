/*
 * Immutable pairing of a classification rank with a Participant record inside an intermediate
 * group. Both values are set once through the @ParcelConstructor constructor, which the member
 * Parcel adapter calls when reading.
 */
package dk.tv2.sport.model.sport.cycling;

import dk.tv2.sport.model.sport.Participant;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingIntermediateGroupMember {
    private int classificationRank;
    private Participant participant;

    @ParcelConstructor
    public CyclingIntermediateGroupMember(int classificationRank,
                                          Participant participant) {
        this.classificationRank = classificationRank;
        this.participant = participant;
    }

    public int getClassificationRank() {
        return classificationRank;
    }

    public Participant getParticipant() {
        return participant;
    }
}
