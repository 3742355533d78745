/*
 * Parcel adapter for CyclingIntermediateGroupMember, called by the group adapter with the group's
 * identity map and also usable alone through CREATOR. A member is written as its identity key,
 * then its rank, then its Participant through Participant$$Parcelable with the same map. One
 * Participant object shared by several members is therefore written once and restored as a single
 * instance.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.Participant$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingIntermediateGroupMember$$Parcelable implements Parcelable, ParcelWrapper<CyclingIntermediateGroupMember> {

    /**
     * createFromParcel starts a new identity map, so keys only have meaning within one parcelled
     * tree.
     */
    public static final Parcelable.Creator<CyclingIntermediateGroupMember$$Parcelable> CREATOR
            = new Parcelable.Creator<CyclingIntermediateGroupMember$$Parcelable>() {
        public CyclingIntermediateGroupMember$$Parcelable createFromParcel(Parcel parcel) {
            return new CyclingIntermediateGroupMember$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CyclingIntermediateGroupMember$$Parcelable[] newArray(int size) {
            return new CyclingIntermediateGroupMember$$Parcelable[size];
        }
    };
    private CyclingIntermediateGroupMember cyclingIntermediateGroupMember$$1;

    public CyclingIntermediateGroupMember$$Parcelable(CyclingIntermediateGroupMember cyclingIntermediateGroupMember$$2) {
        cyclingIntermediateGroupMember$$1 = cyclingIntermediateGroupMember$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(cyclingIntermediateGroupMember$$1, parcel$$3, flags, new IdentityCollection	());
    }

    public static void write(CyclingIntermediateGroupMember cyclingIntermediateGroupMember$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$1) {
        // A member already written gets only its key. The rank and participant follow only the
        // first time the member is seen.
        int identity$$1 = identityMap$$1.getKey(cyclingIntermediateGroupMember$$2);
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(cyclingIntermediateGroupMember$$2));
            parcel$$4.writeInt(cyclingIntermediateGroupMember$$2.getClassificationRank());
            // Passing the same identityMap keeps keys unique across the whole tree, which read
            // relies on.
            Participant$$Parcelable.write(cyclingIntermediateGroupMember$$2.getParticipant(), parcel$$4, flags$$1, identityMap$$1);
        }
    }

    public CyclingIntermediateGroupMember getParcel() {
        return cyclingIntermediateGroupMember$$1;
    }

    public static CyclingIntermediateGroupMember read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        // A member seen before is returned as the stored instance. If its key is still only
        // reserved, a cycle has come back to a member under construction, and reading fails.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CyclingIntermediateGroupMember) identityMap$$2.get(identity$$2);
        }
        // Reserved before the participant is read, so a cycle through it is caught as a loop
        // instead of recursing.
        int key$$1 = identityMap$$2.reserve();
        int classificationRank$$1 = parcel$$5.readInt();
        Participant participant$$1 = Participant$$Parcelable.read(parcel$$5, identityMap$$2);
        CyclingIntermediateGroupMember cyclingIntermediateGroupMember$$3 = new CyclingIntermediateGroupMember(classificationRank$$1, participant$$1);
        // Registered under both keys so later references in this parcel return this member.
        identityMap$$2.put(key$$1, cyclingIntermediateGroupMember$$3);
        identityMap$$2.put(identity$$2, cyclingIntermediateGroupMember$$3);
        return cyclingIntermediateGroupMember$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
