/*
 * Flattens a CyclingIntermediateResults into an Android Parcel and rebuilds it from one.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and hand it to the static
 * write or read. Those methods pass the same map down to CyclingIntermediateResult$$Parcelable for
 * every list element, so an object met twice in one pass is written once and afterwards referred
 * to by its number. read must consume values in exactly the order write emits them.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Android parcels this wrapper, and getParcel hands back the plain model object held inside it.
 */
public class CyclingIntermediateResults$$Parcelable
        implements Parcelable, ParcelWrapper<dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults> {

    /**
     * The model this wrapper writes in writeToParcel; on the read side it holds the object rebuilt
     * by read inside createFromParcel.
     */
    private dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults cyclingIntermediateResults$$0;

    public CyclingIntermediateResults$$Parcelable(dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults cyclingIntermediateResults$$2) {
        this.cyclingIntermediateResults$$0 = cyclingIntermediateResults$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new identity map per call means back-references can only reach objects written during
        // this one parcel operation.
        CyclingIntermediateResults$$Parcelable.write(cyclingIntermediateResults$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Emits a bare identity number when the object was already written in this pass. Otherwise it
     * writes a new number followed by the fields: eventId, stageId, then the mountain, point and
     * time lists, each as its size followed by its elements, or -1 for a null list.
     */
    public static void write(dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults cyclingIntermediateResults$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(cyclingIntermediateResults$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The object is registered before its fields are written, so a nested element that
            // points back to it is written as just its number instead of recursing.
            parcel$$1.writeInt(identityMap$$0.put(cyclingIntermediateResults$$1));
            parcel$$1.writeString(cyclingIntermediateResults$$1.getEventId());
            parcel$$1.writeString(cyclingIntermediateResults$$1.getStageId());
            // -1 keeps a null list apart from an empty one, which is written as 0 with no elements
            // after it; read restores both cases.
            if (cyclingIntermediateResults$$1.getCyclingIntermediateMountainResults() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(cyclingIntermediateResults$$1.getCyclingIntermediateMountainResults().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult cyclingIntermediateResult$$1 : cyclingIntermediateResults$$1.getCyclingIntermediateMountainResults()) {
                    // Elements share the identity map, so a CyclingIntermediateResult that sits in
                    // two of the lists is written in full only the first time.
                    CyclingIntermediateResult$$Parcelable.write(cyclingIntermediateResult$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if (cyclingIntermediateResults$$1.getCyclingIntermediatePointResults() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(cyclingIntermediateResults$$1.getCyclingIntermediatePointResults().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult cyclingIntermediateResult$$3 : cyclingIntermediateResults$$1.getCyclingIntermediatePointResults()) {
                    CyclingIntermediateResult$$Parcelable.write(cyclingIntermediateResult$$3, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if (cyclingIntermediateResults$$1.getCyclingIntermediateTimeResults() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(cyclingIntermediateResults$$1.getCyclingIntermediateTimeResults().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult cyclingIntermediateResult$$5 : cyclingIntermediateResults$$1.getCyclingIntermediateTimeResults()) {
                    CyclingIntermediateResult$$Parcelable.write(cyclingIntermediateResult$$5, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Nothing in the payload is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults getParcel() {
        return cyclingIntermediateResults$$0;
    }

    /**
     * Android looks up this static field to rebuild the wrapper; createFromParcel reads the model
     * back and wraps it, and newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<CyclingIntermediateResults$$Parcelable> CREATOR = new Parcelable.Creator<CyclingIntermediateResults$$Parcelable>() {
        @Override
        public CyclingIntermediateResults$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new CyclingIntermediateResults$$Parcelable(CyclingIntermediateResults$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CyclingIntermediateResults$$Parcelable[] newArray(int size) {
            return new CyclingIntermediateResults$$Parcelable[size];
        }
    };

    /**
     * Mirrors write step for step. For example, a parcel holding a new identity, two strings, then
     * the sizes 2, -1 and 0 yields a mountain list of two elements, a null point list and an empty
     * time list.
     */
    public static dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A number that is already known means the parcel holds a back-reference rather than
        // fields, so the instance already built is returned.
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved number belongs to an object whose fields are still being read further up
            // the call chain. Its constructor has not run, and because it needs all values at once
            // there is no partial instance to hand back, so the cycle aborts.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults) identityMap$$1.get(identity$$1);
        }
        // Reserving a slot before reading the nested elements marks this object as under
        // construction for the check above.
        int key$$0 = identityMap$$1.reserve();
        String eventId$$0 = parcel$$3.readString();
        String stageId$$0 = parcel$$3.readString();
        int length$$1 = parcel$$3.readInt();
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult> cyclingIntermediateMountainResults$$0;
        if (length$$1 < 0) {
            cyclingIntermediateMountainResults$$0 = null;
        } else {
            // Lists always come back as ArrayList, sized up front from the written count, whatever
            // list type was written.
            cyclingIntermediateMountainResults$$0 = new java.util.ArrayList<CyclingIntermediateResult>(length$$1);
            for (int i$$1 = 0; i$$1 < length$$1; i$$1++) {
                cyclingIntermediateMountainResults$$0 .add(CyclingIntermediateResult$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        int length$$2 = parcel$$3.readInt();
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult> cyclingIntermediatePointResults$$0;
        if (length$$2 < 0) {
            cyclingIntermediatePointResults$$0 = null;
        } else {
            cyclingIntermediatePointResults$$0 = new java.util.ArrayList<CyclingIntermediateResult>(length$$2);
            for (int i$$2 = 0; i$$2 < length$$2; i$$2++) {
                cyclingIntermediatePointResults$$0 .add(CyclingIntermediateResult$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        int length$$3 = parcel$$3.readInt();
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingIntermediateResult> cyclingIntermediateTimeResults$$0;
        if (length$$3 < 0) {
            cyclingIntermediateTimeResults$$0 = null;
        } else {
            cyclingIntermediateTimeResults$$0 = new java.util.ArrayList<CyclingIntermediateResult>(length$$3);
            for (int i$$3 = 0; i$$3 < length$$3; i$$3++) {
                cyclingIntermediateTimeResults$$0 .add(CyclingIntermediateResult$$Parcelable.read(parcel$$3, identityMap$$1));
            }
        }
        // Construction waits until every field has been read, because the constructor takes all
        // five values together.
        dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults cyclingIntermediateResults$$3 = new dk.tv2.sport.model.sport.cycling.CyclingIntermediateResults(eventId$$0, stageId$$0, cyclingIntermediateMountainResults$$0, cyclingIntermediatePointResults$$0, cyclingIntermediateTimeResults$$0);
        // Filling the reserved slot and storing under the number read from the parcel both make
        // later back-references in this parcel resolve to this same instance.
        identityMap$$1.put(key$$0, cyclingIntermediateResults$$3);
        identityMap$$1.put(identity$$1, cyclingIntermediateResults$$3);
        return cyclingIntermediateResults$$3;
    }
}
