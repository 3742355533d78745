/*
 * Android Parcel adapter for CyclingIntermediateGroup, built on Parceler. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read, and
 * nested member adapters share that map. An instance met twice in one tree is therefore written
 * once and later referenced by its key. read must consume values in exactly the order write emits
 * them: identity key, name, size, sort, number, four flags, deficit, then the member list.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingIntermediateGroup$$Parcelable implements Parcelable, ParcelWrapper<CyclingIntermediateGroup> {

    /**
     * Entry point Android uses to rebuild the wrapper. createFromParcel reads a whole group graph
     * with its own new identity map.
     */
    public static final Parcelable.Creator<CyclingIntermediateGroup$$Parcelable> CREATOR
            = new Parcelable.Creator<CyclingIntermediateGroup$$Parcelable>() {
        public CyclingIntermediateGroup$$Parcelable createFromParcel(Parcel parcel) {
            return new CyclingIntermediateGroup$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CyclingIntermediateGroup$$Parcelable[] newArray(int size) {
            return new CyclingIntermediateGroup$$Parcelable[size];
        }
    };
    private CyclingIntermediateGroup cyclingIntermediateGroup$$1;

    public CyclingIntermediateGroup$$Parcelable(CyclingIntermediateGroup cyclingIntermediateGroup$$2) {
        cyclingIntermediateGroup$$1 = cyclingIntermediateGroup$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(cyclingIntermediateGroup$$1, parcel$$3, flags, new IdentityCollection	());
    }

    public static void write(CyclingIntermediateGroup cyclingIntermediateGroup$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$1) {
        // getKey returns -1 for an instance not yet written in this pass. Otherwise only the
        // earlier key is written, so a group reached twice costs one int the second time and reads
        // back as the same object.
        int identity$$1 = identityMap$$1.getKey(cyclingIntermediateGroup$$2);
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(cyclingIntermediateGroup$$2));
            parcel$$4.writeString(cyclingIntermediateGroup$$2.getName());
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.getGroupSize());
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.getGroupSort());
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.getGroupNr());
            // Booleans go out as 1 or 0 because read turns them back into booleans with == 1.
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.isPeloton() ? 1 : 0);
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.isContainsLeaderGeneral() ? 1 : 0);
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.isContainsLeaderMountain() ? 1 : 0);
            parcel$$4.writeInt(cyclingIntermediateGroup$$2.isContainsLeaderPoints() ? 1 : 0);
            parcel$$4.writeString(cyclingIntermediateGroup$$2.getDeficit());
            // A null member list is written as count -1 and an empty one as 0, so read can restore
            // null and empty lists distinctly.
            if (cyclingIntermediateGroup$$2.getGroupMembers() == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(cyclingIntermediateGroup$$2.getGroupMembers().size());
                for (CyclingIntermediateGroupMember cyclingIntermediateGroupMember$$1 : cyclingIntermediateGroup$$2.getGroupMembers()) {
                    CyclingIntermediateGroupMember$$Parcelable.write(cyclingIntermediateGroupMember$$1, parcel$$4, flags$$1, identityMap$$1);
                }
            }
        }
    }

    public CyclingIntermediateGroup getParcel() {
        return cyclingIntermediateGroup$$1;
    }

    public static CyclingIntermediateGroup read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        // A key already in the map means the instance was read earlier in this parcel, and it is
        // returned as is. A key that is only reserved means its construction is still under way
        // because a reference cycle led back to it, and a constructor-built object cannot close
        // that loop.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CyclingIntermediateGroup) identityMap$$2.get(identity$$2);
        }
        // Reserves a slot before the nested members are read, so a member pointing back to this
        // group is caught as a loop.
        int key$$1 = identityMap$$2.reserve();
        String name$$1 = parcel$$5.readString();
        int groupSize$$1 = parcel$$5.readInt();
        int groupSort$$1 = parcel$$5.readInt();
        int groupNr$$1 = parcel$$5.readInt();
        boolean peloton$$1 = parcel$$5.readInt() == 1;
        boolean containsLeaderGeneral$$1 = parcel$$5.readInt() == 1;
        boolean containsLeaderMountain$$1 = parcel$$5.readInt() == 1;
        boolean containsLeaderPoints$$1 = parcel$$5.readInt() == 1;
        String deficit$$1 = parcel$$5.readString();
        int n$$1 = parcel$$5.readInt();
        List<CyclingIntermediateGroupMember> groupMembers$$1;
        if (n$$1 < 0) {
            groupMembers$$1 = null;
        } else {
            groupMembers$$1 = new ArrayList<CyclingIntermediateGroupMember>(n$$1);
            for (int i$$1 = 0; i$$1 < n$$1; i$$1++) {
                groupMembers$$1.add(CyclingIntermediateGroupMember$$Parcelable.read(parcel$$5, identityMap$$2));
            }
        }
        // The constructor takes mountain before points, and the locals are passed in that order.
        CyclingIntermediateGroup cyclingIntermediateGroup$$3 = new CyclingIntermediateGroup(name$$1, groupSize$$1, groupSort$$1, groupNr$$1, peloton$$1, containsLeaderGeneral$$1, containsLeaderMountain$$1, containsLeaderPoints$$1, deficit$$1, groupMembers$$1);
        // Stores the finished group under both the reserved key and the key read from the parcel,
        // so later back-references by that key resolve to this instance.
        identityMap$$2.put(key$$1, cyclingIntermediateGroup$$3);
        identityMap$$2.put(identity$$2, cyclingIntermediateGroup$$3);
        return cyclingIntermediateGroup$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
