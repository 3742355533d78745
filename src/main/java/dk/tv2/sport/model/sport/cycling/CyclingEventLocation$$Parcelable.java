/*
 * Writes a CyclingEventLocation to a Parcel and rebuilds it with Parceler's IdentityCollection,
 * passing its country through Country$$Parcelable with the same collection. Because the collection
 * is shared, a Country already written earlier in the same parcel, for example by another
 * location, goes out as just its key. It is then read back as the same Country object.
 * writeToParcel and CREATOR each start a fresh collection.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import dk.tv2.sport.model.sport.Country;
import dk.tv2.sport.model.sport.Country$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for CyclingEventLocation. write and read must handle the same values in the same order: id, name, country.
 */
public class CyclingEventLocation$$Parcelable implements Parcelable, ParcelWrapper<CyclingEventLocation> {

    public static final Parcelable.Creator<CyclingEventLocation$$Parcelable> CREATOR
            = new Parcelable.Creator<CyclingEventLocation$$Parcelable>() {
        public CyclingEventLocation$$Parcelable createFromParcel(Parcel parcel) {
            return new CyclingEventLocation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CyclingEventLocation$$Parcelable[] newArray(int size) {
            return new CyclingEventLocation$$Parcelable[size];
        }
    };
    private CyclingEventLocation cyclingEventLocation$$0;

    public CyclingEventLocation$$Parcelable(CyclingEventLocation cyclingEventLocation$$1) {
        cyclingEventLocation$$0 = cyclingEventLocation$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(cyclingEventLocation$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CyclingEventLocation cyclingEventLocation$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written (null included) goes out as its identity key alone.
        int identity$$0 = identityMap$$0.getKey(cyclingEventLocation$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The location's key comes before its fields, so read can tell a first appearance from
            // a reference to one already read.
            parcel$$1.writeInt(identityMap$$0.put(cyclingEventLocation$$2));
            parcel$$1.writeString(cyclingEventLocation$$2.getId());
            parcel$$1.writeString(cyclingEventLocation$$2.getName());
            // Country goes after id and name, with the same flags and collection, so a country
            // already met in this collection is written as its key alone.
            Country$$Parcelable.write(cyclingEventLocation$$2.getCountry(), parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public CyclingEventLocation getParcel() {
        return cyclingEventLocation$$0;
    }

    public static CyclingEventLocation read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key belongs to an object still being built. Meeting it again means a
            // loop, which cannot be resolved because the constructor needs every field first.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CyclingEventLocation) identityMap$$1.get(identity$$1);
        }
        // The slot is claimed and marked as under construction before the country is read, so the
        // read path can detect a loop back to this object.
        int key$$0 = identityMap$$1.reserve();
        String id$$0 = parcel$$2.readString();
        String name$$0 = parcel$$2.readString();
        Country country$$0 = Country$$Parcelable.read(parcel$$2, identityMap$$1);
        CyclingEventLocation cyclingEventLocation$$3 = new CyclingEventLocation(id$$0, name$$0, country$$0);
        identityMap$$1.put(key$$0, cyclingEventLocation$$3);
        // Once stored under both the reserved key and the parcel's identity, the finished location
        // is what any later reference with that identity returns.
        identityMap$$1.put(identity$$1, cyclingEventLocation$$3);
        return cyclingEventLocation$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
