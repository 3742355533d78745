/*
 * Writes a Team into a Parcel and rebuilds it through Parceler's IdentityCollection, so a Team
 * referenced several times in one parcel is written once and comes back as one shared object. The
 * static write and read take the caller's collection, so wrappers of classes holding a Team can
 * share it. writeToParcel and CREATOR each start a fresh collection.
 */
package dk.tv2.sport.model.sport.teamsport;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for Team. write and read must handle the same values in the same order: id, name.
 */
public class Team$$Parcelable implements Parcelable, ParcelWrapper<Team> {

    public static final Parcelable.Creator<Team$$Parcelable> CREATOR
            = new Parcelable.Creator<Team$$Parcelable>() {
        public Team$$Parcelable createFromParcel(Parcel parcel) {
            return new Team$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Team$$Parcelable[] newArray(int size) {
            return new Team$$Parcelable[size];
        }
    };
    private Team team$$0;

    public Team$$Parcelable(Team team$$1) {
        team$$0 = team$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(team$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Team team$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // An instance already written (null included) goes out as its identity key alone.
        int identity$$0 = identityMap$$0.getKey(team$$2);
        if (identity$$0 != -1) {
            // A repeat costs one int: no id or name follows, and read answers it from its map.
            parcel$$1.writeInt(identity$$0);
        } else {
            // put returns the key for this new instance, written ahead of the fields as its
            // first-appearance marker.
            parcel$$1.writeInt(identityMap$$0.put(team$$2));
            parcel$$1.writeString(team$$2.getId());
            parcel$$1.writeString(team$$2.getName());
        }
    }

    @Override
    public Team getParcel() {
        return team$$0;
    }

    public static Team read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Team) identityMap$$1.get(identity$$1);
        }
        // Reserving first marks the slot as under construction; read throws if that slot's
        // identity is met again before the Team exists.
        int key$$0 = identityMap$$1.reserve();
        String id$$0 = parcel$$2.readString();
        String name$$0 = parcel$$2.readString();
        Team team$$3 = new Team(id$$0, name$$0);
        identityMap$$1.put(key$$0, team$$3);
        // Keyed also by the parcel's identity, so a later int-only reference resolves to this same
        // instance.
        identityMap$$1.put(identity$$1, team$$3);
        return team$$3;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
