/*
 * Wraps a CyclingStage so Android can pass it through a Parcel, using the Parceler runtime's
 * IdentityCollection to track the instances already written or read. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to the static write
 * and read. The nested wrappers for Country, CyclingStageProperties and CyclingResult are called
 * with that same collection, so an instance shared between fields is written once. Fields travel
 * without names, so read must take them in exactly the order write emits them.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingStage$$Parcelable implements Parcelable, ParcelWrapper<dk.tv2.sport.model.sport.cycling.CyclingStage> {

    private dk.tv2.sport.model.sport.cycling.CyclingStage cyclingStage$$0;

    public CyclingStage$$Parcelable(dk.tv2.sport.model.sport.cycling.CyclingStage cyclingStage$$0) {
        this.cyclingStage$$0 = cyclingStage$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Each top-level write gets a new identity map, so shared instances are recognised only
        // within this one parcel write.
        write(cyclingStage$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Writes either a back-reference or the full stage. A new stage is laid out as its int key,
     * then id, name, startDate, endDate and pushTag, then the country, the properties, and finally
     * the standings count followed by each result.
     */
    public static void write(dk.tv2.sport.model.sport.cycling.CyclingStage cyclingStage$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(cyclingStage$$1);
        // This instance was already written in this pass, so only its int key goes out, and read
        // returns the object it cached for that key.
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            // put assigns the next key to this instance before any of its fields are written, so a
            // nested reference back to it writes just that key.
            parcel$$3.writeInt(identityMap$$1.put(cyclingStage$$1));
            parcel$$3.writeString(cyclingStage$$1.getId());
            parcel$$3.writeString(cyclingStage$$1.getName());
            parcel$$3.writeString(cyclingStage$$1.getStartDate());
            parcel$$3.writeString(cyclingStage$$1.getEndDate());
            parcel$$3.writeString(cyclingStage$$1.getPushTag());
            // Nested objects go through their own static write with the same identity map, so they
            // share the key numbering with this stage.
            dk.tv2.sport.model.sport.Country$$Parcelable.write(cyclingStage$$1.getCountry(), parcel$$3, flags, identityMap$$1);
            dk.tv2.sport.model.sport.cycling.CyclingStage$CyclingStageProperties$$Parcelable.write(cyclingStage$$1.getCyclingStageProperties(), parcel$$3, flags, identityMap$$1);
            // A null list is encoded as count -1 so that read can restore null. An empty list
            // writes 0 and comes back as an empty ArrayList. For example, a list of two results
            // writes 2 and then both results.
            if (cyclingStage$$1.getCyclingGeneralStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStage$$1.getCyclingGeneralStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$0 : cyclingStage$$1.getCyclingGeneralStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$0, parcel$$3, flags, identityMap$$1);
                }
            }
        }
    }

    public dk.tv2.sport.model.sport.cycling.CyclingStage getParcel() {
        return cyclingStage$$0;
    }

    public static final Parcelable.Creator<CyclingStage$$Parcelable> CREATOR = new Parcelable.Creator<CyclingStage$$Parcelable>() {
        @Override
        public CyclingStage$$Parcelable createFromParcel(Parcel in$$0) {
            // Starts its own identity map, matching the fresh map created in writeToParcel.
            return new CyclingStage$$Parcelable(read(in$$0, new IdentityCollection()));
        }

        @Override
        public CyclingStage$$Parcelable[] newArray(int size$$0) {
            return new CyclingStage$$Parcelable[size$$0];
        }
    };

    /**
     * Mirrors write field for field. Changing one side without the other shifts every later read.
     */
    public static dk.tv2.sport.model.sport.cycling.CyclingStage read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$4.readInt();
        // A key seen before refers either to a finished object, which is returned as is, or to one
        // still under construction.
        if (identityMap$$2.containsKey(identity$$2)) {
            // Reserved means the stage with this key is still collecting its constructor
            // arguments, so a nested field pointing back at it cannot be satisfied. The
            // constructor needs every value before the object exists.
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.cycling.CyclingStage) identityMap$$2.get(identity$$2);
        }
        // Reserves a slot before the nested objects are read, so any cycle leading back to this
        // stage is caught by the check above.
        int key$$0 = identityMap$$2.reserve();
        java.lang.String id$$0 = parcel$$4.readString();
        java.lang.String name$$0 = parcel$$4.readString();
        java.lang.String startDate$$0 = parcel$$4.readString();
        java.lang.String endDate$$0 = parcel$$4.readString();
        java.lang.String pushTag$$0 = parcel$$4.readString();
        dk.tv2.sport.model.sport.Country country$$0 = dk.tv2.sport.model.sport.Country$$Parcelable.read(parcel$$4, identityMap$$2);
        dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties cyclingStageProperties$$0 = dk.tv2.sport.model.sport.cycling.CyclingStage$CyclingStageProperties$$Parcelable.read(parcel$$4, identityMap$$2);
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingGeneralStandings$$0 = null;
        int count$$0 = parcel$$4.readInt();
        // The negative count that write emits for a null list restores null here.
        if (count$$0 < 0) {
            cyclingGeneralStandings$$0 = null;
        } else {
            cyclingGeneralStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                cyclingGeneralStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        // Every value is gathered first because CyclingStage is built only through its
        // all-arguments constructor.
        dk.tv2.sport.model.sport.cycling.CyclingStage cyclingStage$$2 = new dk.tv2.sport.model.sport.cycling.CyclingStage(id$$0, name$$0, startDate$$0, endDate$$0, pushTag$$0, country$$0, cyclingStageProperties$$0, cyclingGeneralStandings$$0);
        // Both the reserved key and the key read from the parcel now point to the built stage.
        // This replaces the reservation, so later back-references resolve to this object.
        identityMap$$2.put(key$$0, cyclingStage$$2);
        identityMap$$2.put(identity$$2, cyclingStage$$2);
        return cyclingStage$$2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here writes file descriptors.
        return 0;
    }
}
