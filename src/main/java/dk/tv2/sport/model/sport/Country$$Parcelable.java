/*
 * Writes a Country into an Android Parcel and rebuilds it through Parceler's IdentityCollection. A
 * Country referenced several times is written once and read back as one shared object. The static
 * write and read take the collection from the caller, so wrappers of classes that hold a Country
 * can share it. writeToParcel and CREATOR start a fresh collection for a top-level Country.
 */
package dk.tv2.sport.model.sport;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for Country. write and read must handle the same values in the same order: id, name.
 */
public class Country$$Parcelable implements Parcelable, ParcelWrapper<Country> {

    public static final Parcelable.Creator<Country$$Parcelable> CREATOR
            = new Parcelable.Creator<Country$$Parcelable>() {
        public Country$$Parcelable createFromParcel(Parcel parcel) {
            return new Country$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Country$$Parcelable[] newArray(int size) {
            return new Country$$Parcelable[size];
        }
    };
    private Country country$$0;

    public Country$$Parcelable(Country country$$1) {
        country$$0 = country$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(country$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Country country$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written (null included) goes out as its identity key alone.
        int identity$$0 = identityMap$$0.getKey(country$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put records the instance and returns its new key. That key precedes the fields, so
            // read can tell a first appearance from a back-reference.
            parcel$$1.writeInt(identityMap$$0.put(country$$2));
            parcel$$1.writeString(country$$2.getId());
            parcel$$1.writeString(country$$2.getName());
        }
    }

    @Override
    public Country getParcel() {
        return country$$0;
    }

    public static Country read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved key means the object with this identity is still being built. Meeting it
            // now would be a cycle that the constructor cannot close.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Country) identityMap$$1.get(identity$$1);
        }
        int key$$0 = identityMap$$1.reserve();
        String id$$0 = parcel$$2.readString();
        String name$$0 = parcel$$2.readString();
        Country country$$3 = new Country(id$$0, name$$0);
        // The new object is stored under the reserved key and under the identity from the parcel,
        // so later reads of that identity return this same instance.
        identityMap$$1.put(key$$0, country$$3);
        identityMap$$1.put(identity$$1, country$$3);
        return country$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
