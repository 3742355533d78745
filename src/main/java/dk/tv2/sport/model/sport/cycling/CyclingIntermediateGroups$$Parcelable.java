/*
 * Parcel adapter for CyclingIntermediateGroups, the root of the group tree, holding the event id,
 * stage id, distance to go and group list. writeToParcel and CREATOR each create the single
 * IdentityCollection that is passed down through every group and member adapter. Identity keys are
 * therefore shared across the whole tree, and read must mirror the order of write field by field.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingIntermediateGroups$$Parcelable implements Parcelable, ParcelWrapper<CyclingIntermediateGroups> {

    /**
     * Rebuilds the whole tree from a parcel. The returned wrapper's getParcel yields the groups
     * object.
     */
    public static final Parcelable.Creator<CyclingIntermediateGroups$$Parcelable> CREATOR
            = new Parcelable.Creator<CyclingIntermediateGroups$$Parcelable>() {
        public CyclingIntermediateGroups$$Parcelable createFromParcel(Parcel parcel) {
            return new CyclingIntermediateGroups$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CyclingIntermediateGroups$$Parcelable[] newArray(int size) {
            return new CyclingIntermediateGroups$$Parcelable[size];
        }
    };
    private CyclingIntermediateGroups cyclingIntermediateGroups$$1;

    public CyclingIntermediateGroups$$Parcelable(CyclingIntermediateGroups cyclingIntermediateGroups$$2) {
        cyclingIntermediateGroups$$1 = cyclingIntermediateGroups$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(cyclingIntermediateGroups$$1, parcel$$3, flags, new IdentityCollection	());
    }

    public static void write(CyclingIntermediateGroups cyclingIntermediateGroups$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$1) {
        // A result of -1 means the object is not yet written in this pass. Otherwise the object is
        // represented by its key alone.
        int identity$$1 = identityMap$$1.getKey(cyclingIntermediateGroups$$2);
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(cyclingIntermediateGroups$$2));
            parcel$$4.writeString(cyclingIntermediateGroups$$2.getEventId());
            parcel$$4.writeString(cyclingIntermediateGroups$$2.getStageId());
            parcel$$4.writeInt(cyclingIntermediateGroups$$2.getDistanceToGo());
            // Count -1 encodes a null list. A list of three groups writes 3 and then three group
            // records, each starting with its own identity key.
            if (cyclingIntermediateGroups$$2.getGroups() == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(cyclingIntermediateGroups$$2.getGroups().size());
                for (CyclingIntermediateGroup cyclingIntermediateGroup$$1 : cyclingIntermediateGroups$$2.getGroups()) {
                    CyclingIntermediateGroup$$Parcelable.write(cyclingIntermediateGroup$$1, parcel$$4, flags$$1, identityMap$$1);
                }
            }
        }
    }

    public CyclingIntermediateGroups getParcel() {
        return cyclingIntermediateGroups$$1;
    }

    public static CyclingIntermediateGroups read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        // A key met before returns the object already built. If the key is only reserved, a nested
        // object pointed back here before construction finished, and reading stops with an
        // exception.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CyclingIntermediateGroups) identityMap$$2.get(identity$$2);
        }
        // The reservation comes before the nested group reads so the back-reference check above
        // can see this object.
        int key$$1 = identityMap$$2.reserve();
        String eventId$$1 = parcel$$5.readString();
        String stageId$$1 = parcel$$5.readString();
        int distanceToGo$$1 = parcel$$5.readInt();
        int n$$1 = parcel$$5.readInt();
        List<CyclingIntermediateGroup> groups$$1;
        if (n$$1 < 0) {
            groups$$1 = null;
        } else {
            // A non-negative count from the parcel sizes the list and drives exactly n group
            // reads. This keeps the read position aligned with what write emitted.
            groups$$1 = new ArrayList<CyclingIntermediateGroup>(n$$1);
            for (int i$$1 = 0; i$$1 < n$$1; i$$1++) {
                groups$$1.add(CyclingIntermediateGroup$$Parcelable.read(parcel$$5, identityMap$$2));
            }
        }
        CyclingIntermediateGroups cyclingIntermediateGroups$$3 = new CyclingIntermediateGroups(eventId$$1, stageId$$1, distanceToGo$$1, groups$$1);
        // Both the reserved slot and the parcel key point to the finished object.
        identityMap$$2.put(key$$1, cyclingIntermediateGroups$$3);
        identityMap$$2.put(identity$$2, cyclingIntermediateGroups$$3);
        return cyclingIntermediateGroups$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
