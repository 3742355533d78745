/*
 * Parcel adapter for CyclingIntermediateResult, the results at one intermediate point. It writes
 * the distance, then the location through CyclingEventLocation$$Parcelable, then the mountain
 * category, then the result list through CyclingResult$$Parcelable, all sharing one
 * IdentityCollection. read consumes the same sequence and builds the object through its
 * constructor once every nested value is in hand.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingIntermediateResult$$Parcelable implements Parcelable, ParcelWrapper<CyclingIntermediateResult> {

    /**
     * Each createFromParcel call uses a new identity map, so keys from one parcel never resolve
     * against another.
     */
    public static final Parcelable.Creator<CyclingIntermediateResult$$Parcelable> CREATOR
            = new Parcelable.Creator<CyclingIntermediateResult$$Parcelable>() {
        public CyclingIntermediateResult$$Parcelable createFromParcel(Parcel parcel) {
            return new CyclingIntermediateResult$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CyclingIntermediateResult$$Parcelable[] newArray(int size) {
            return new CyclingIntermediateResult$$Parcelable[size];
        }
    };
    private CyclingIntermediateResult cyclingIntermediateResult$$1;

    public CyclingIntermediateResult$$Parcelable(CyclingIntermediateResult cyclingIntermediateResult$$2) {
        cyclingIntermediateResult$$1 = cyclingIntermediateResult$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$3, int flags) {
        write(cyclingIntermediateResult$$1, parcel$$3, flags, new IdentityCollection	());
    }

    public static void write(CyclingIntermediateResult cyclingIntermediateResult$$2, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$1) {
        // When getKey finds the result, only its key is written. For example, the same result
        // object listed twice in one tree is written in full once and as a bare key the second
        // time.
        int identity$$1 = identityMap$$1.getKey(cyclingIntermediateResult$$2);
        if (identity$$1 != -1) {
            parcel$$4.writeInt(identity$$1);
        } else {
            parcel$$4.writeInt(identityMap$$1.put(cyclingIntermediateResult$$2));
            parcel$$4.writeInt(cyclingIntermediateResult$$2.getDistance());
            // The location is written with the same identity map, so a location shared with
            // another object in the tree is written only once.
            CyclingEventLocation$$Parcelable.write(cyclingIntermediateResult$$2.getLocation(), parcel$$4, flags$$1, identityMap$$1);
            parcel$$4.writeString(cyclingIntermediateResult$$2.getMountainCategory());
            // A count of -1 marks a null result list, which keeps it distinct from an empty list
            // written as 0.
            if (cyclingIntermediateResult$$2.getResults() == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(cyclingIntermediateResult$$2.getResults().size());
                for (CyclingResult cyclingResult$$1 : cyclingIntermediateResult$$2.getResults()) {
                    CyclingResult$$Parcelable.write(cyclingResult$$1, parcel$$4, flags$$1, identityMap$$1);
                }
            }
        }
    }

    public CyclingIntermediateResult getParcel() {
        return cyclingIntermediateResult$$1;
    }

    public static CyclingIntermediateResult read(Parcel parcel$$5, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$5.readInt();
        // A known key returns the existing instance. A key that is still only reserved means a
        // cycle reached this result before its constructor ran, and that cannot be resolved.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CyclingIntermediateResult) identityMap$$2.get(identity$$2);
        }
        // Reserved before the location and results are read, since those reads may recurse into
        // other adapters.
        int key$$1 = identityMap$$2.reserve();
        int distance$$1 = parcel$$5.readInt();
        CyclingEventLocation location$$1 = CyclingEventLocation$$Parcelable.read(parcel$$5, identityMap$$2);
        String mountainCategory$$1 = parcel$$5.readString();
        int n$$1 = parcel$$5.readInt();
        List<CyclingResult> results$$1;
        if (n$$1 < 0) {
            results$$1 = null;
        } else {
            results$$1 = new ArrayList<CyclingResult>(n$$1);
            for (int i$$1 = 0; i$$1 < n$$1; i$$1++) {
                results$$1.add(CyclingResult$$Parcelable.read(parcel$$5, identityMap$$2));
            }
        }
        CyclingIntermediateResult cyclingIntermediateResult$$3 = new CyclingIntermediateResult(distance$$1, location$$1, mountainCategory$$1, results$$1);
        // Registered under both keys so later references to this result return the same instance.
        identityMap$$2.put(key$$1, cyclingIntermediateResult$$3);
        identityMap$$2.put(identity$$2, cyclingIntermediateResult$$3);
        return cyclingIntermediateResult$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
