/*
 * Flattens a CyclingStageProperties into a Parcel and rebuilds it, using the same
 * instance-tracking scheme as the stage wrapper. A shared IdentityCollection lets an object that
 * appears again in the same pass be written as just its int key. CyclingStage$$Parcelable calls
 * the static write and read here for a stage's properties. This code in turn hands both locations
 * to the CyclingEventLocation wrapper. Fields travel without names, so write and read must keep
 * the same order.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingStage$CyclingStageProperties$$Parcelable implements Parcelable, ParcelWrapper<dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties> {

    private dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties cyclingStageProperties$$0;

    public CyclingStage$CyclingStageProperties$$Parcelable(dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties cyclingStageProperties$$0) {
        this.cyclingStageProperties$$0 = cyclingStageProperties$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(cyclingStageProperties$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * A new instance is laid out as its key, three flag ints, category, stage count, distance,
     * start location, finish location, event type name and event type.
     */
    public static void write(dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties cyclingStageProperties$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(cyclingStageProperties$$1);
        // An instance already written in this pass is replaced by its key alone.
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            parcel$$3.writeInt(identityMap$$1.put(cyclingStageProperties$$1));
            // Booleans go out as ints, 1 for true and 0 for false. Read treats only 1 as true, so
            // any other int would come back as false.
            parcel$$3.writeInt(cyclingStageProperties$$1.isCancelled() ? 1 : 0);
            parcel$$3.writeInt(cyclingStageProperties$$1.isFinished() ? 1 : 0);
            parcel$$3.writeInt(cyclingStageProperties$$1.isLive() ? 1 : 0);
            parcel$$3.writeString(cyclingStageProperties$$1.getCategory());
            parcel$$3.writeInt(cyclingStageProperties$$1.getNrOfStages());
            parcel$$3.writeInt(cyclingStageProperties$$1.getDistance());
            // Start is written before finish, and read must take them in the same order or the two
            // swap. If start and finish are the same instance, the second write emits only its
            // key, and read returns that same object for both.
            dk.tv2.sport.model.sport.cycling.CyclingEventLocation$$Parcelable.write(cyclingStageProperties$$1.getLocationStart(), parcel$$3, flags, identityMap$$1);
            dk.tv2.sport.model.sport.cycling.CyclingEventLocation$$Parcelable.write(cyclingStageProperties$$1.getLocationFinish(), parcel$$3, flags, identityMap$$1);
            parcel$$3.writeString(cyclingStageProperties$$1.getEventTypeName());
            parcel$$3.writeString(cyclingStageProperties$$1.getEventType());
        }
    }

    public dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties getParcel() {
        return cyclingStageProperties$$0;
    }

    public static final Parcelable.Creator<CyclingStage$CyclingStageProperties$$Parcelable> CREATOR = new Parcelable.Creator<CyclingStage$CyclingStageProperties$$Parcelable>() {
        @Override
        public CyclingStage$CyclingStageProperties$$Parcelable createFromParcel(Parcel in$$0) {
            return new CyclingStage$CyclingStageProperties$$Parcelable(read(in$$0, new IdentityCollection()));
        }

        @Override
        public CyclingStage$CyclingStageProperties$$Parcelable[] newArray(int size$$0) {
            return new CyclingStage$CyclingStageProperties$$Parcelable[size$$0];
        }
    };

    public static dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$4.readInt();
        // A known key either returns the finished object or fails if that object is still being
        // built.
        if (identityMap$$2.containsKey(identity$$2)) {
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties) identityMap$$2.get(identity$$2);
        }
        // Reserved before the nested locations are read, so a location that leads back here trips
        // the loop check instead of recursing.
        int key$$0 = identityMap$$2.reserve();
        // For example, the ints 1, 0, 0 give cancelled true, finished false and live false.
        boolean cancelled$$0 = parcel$$4.readInt() == 1;
        boolean finished$$0 = parcel$$4.readInt() == 1;
        boolean live$$0 = parcel$$4.readInt() == 1;
        java.lang.String category$$0 = parcel$$4.readString();
        int nrOfStages$$0 = parcel$$4.readInt();
        int distance$$0 = parcel$$4.readInt();
        dk.tv2.sport.model.sport.cycling.CyclingEventLocation locationStart$$0 = dk.tv2.sport.model.sport.cycling.CyclingEventLocation$$Parcelable.read(parcel$$4, identityMap$$2);
        dk.tv2.sport.model.sport.cycling.CyclingEventLocation locationFinish$$0 = dk.tv2.sport.model.sport.cycling.CyclingEventLocation$$Parcelable.read(parcel$$4, identityMap$$2);
        java.lang.String eventTypeName$$0 = parcel$$4.readString();
        java.lang.String eventType$$0 = parcel$$4.readString();
        // Arguments follow the order of the CyclingStageProperties constructor. The three
        // booleans, and the two ints, would still compile if swapped, so the compiler does not
        // check their order.
        dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties cyclingStageProperties$$2 = new dk.tv2.sport.model.sport.cycling.CyclingStage.CyclingStageProperties(cancelled$$0, finished$$0, live$$0, category$$0, nrOfStages$$0, distance$$0, locationStart$$0, locationFinish$$0, eventTypeName$$0, eventType$$0);
        // Maps both keys to the new object so that later back-references in this read resolve to
        // it.
        identityMap$$2.put(key$$0, cyclingStageProperties$$2);
        identityMap$$2.put(identity$$2, cyclingStageProperties$$2);
        return cyclingStageProperties$$2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here writes file descriptors.
        return 0;
    }
}
