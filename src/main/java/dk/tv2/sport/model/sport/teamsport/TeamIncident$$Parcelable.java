/*
 * Wraps a TeamIncident so it can travel in an Android Parcel using Parceler's identity tracking.
 * write emits an identity number and, the first time an instance is seen, its nine fields in a
 * fixed order; read consumes the same order and rebuilds the incident through its constructor.
 * Each top-level call shares one IdentityCollection, so an instance seen before is written as its
 * identity alone and read back as the same object. The field order in write and read must match
 * exactly.
 */
package dk.tv2.sport.model.sport.teamsport;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TeamIncident$$Parcelable implements Parcelable, ParcelWrapper<TeamIncident> {

/**
 * Android uses CREATOR to rebuild the wrapper; each createFromParcel starts a fresh
 * IdentityCollection.
 */
public static final Parcelable.Creator<TeamIncident$$Parcelable> CREATOR = new Parcelable.Creator<TeamIncident$$Parcelable>() {
    @Override
    public TeamIncident$$Parcelable createFromParcel(Parcel parcel$$3) {
        return new TeamIncident$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public TeamIncident$$Parcelable[] newArray(int size) {
        return new TeamIncident$$Parcelable[size];
    }
};

private dk.tv2.sport.model.sport.teamsport.TeamIncident teamIncident$$0;

public TeamIncident$$Parcelable(dk.tv2.sport.model.sport.teamsport.TeamIncident teamIncident$$2) {
    teamIncident$$0 = teamIncident$$2;
}

@Override
public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection means references are shared only within this one write.
    write(teamIncident$$0, parcel$$0, flags, new IdentityCollection());
}

public static void write(dk.tv2.sport.model.sport.teamsport.TeamIncident teamIncident$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey gives -1 when this incident has not yet been written in this collection.
    int identity$$0 = identityMap$$0.getKey(teamIncident$$1);
    if (identity$$0 != -1) {
        // Already written: only the identity goes out, and read resolves it to the earlier object.
        parcel$$1.writeInt(identity$$0);
    } else {
        // put assigns the identity that read sees first; the fields follow in the order read
        // expects.
        int identity$$1 = identityMap$$0.put(teamIncident$$1);
        parcel$$1.writeInt(identity$$1);
        parcel$$1.writeString(teamIncident$$1.getId());
        // The boolean is written as 1 or 0, and read treats only 1 as true.
        parcel$$1.writeInt(teamIncident$$1.isHomeTeam() ? 1 : 0);
        parcel$$1.writeInt(teamIncident$$1.getElapsed());
        parcel$$1.writeInt(teamIncident$$1.getIncidentMinute());
        parcel$$1.writeString(teamIncident$$1.getParticipantName());
        parcel$$1.writeString(teamIncident$$1.getCode());
        parcel$$1.writeString(teamIncident$$1.getType());
        parcel$$1.writeString(teamIncident$$1.getName());
        parcel$$1.writeString(teamIncident$$1.getDetail());
    }
}

@Override
public dk.tv2.sport.model.sport.teamsport.TeamIncident getParcel() {
    return teamIncident$$0;
}

public static dk.tv2.sport.model.sport.teamsport.TeamIncident read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
    int identity$$2 = parcel$$2.readInt();
    // A known identity refers either to a finished instance or to one still being built.
    if (identityMap$$1.containsKey(identity$$2)) {
        // Reserved means the instance is still being built, so no finished object exists to return
        // and the read stops with an exception.
        if (identityMap$$1.isReserved(identity$$2)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (dk.tv2.sport.model.sport.teamsport.TeamIncident) identityMap$$1.get(identity$$2);
    } else {
        // Reserves a slot before the fields are read, which is how a reference back to this
        // instance would be caught above.
        int identity$$3 = identityMap$$1.reserve();
        // Reads follow the write order: id, home flag, elapsed, incident minute, participant name,
        // code, type, name, detail.
        java.lang.String string$$0 = parcel$$2.readString();
        boolean boolean$$0 = parcel$$2.readInt() == 1;
        int int$$0 = parcel$$2.readInt();
        int int$$1 = parcel$$2.readInt();
        java.lang.String string$$1 = parcel$$2.readString();
        java.lang.String string$$2 = parcel$$2.readString();
        java.lang.String string$$3 = parcel$$2.readString();
        java.lang.String string$$4 = parcel$$2.readString();
        java.lang.String string$$5 = parcel$$2.readString();
        // The arguments follow TeamIncident's @ParcelConstructor order, which differs from the
        // order its fields are declared in.
        dk.tv2.sport.model.sport.teamsport.TeamIncident teamIncident$$3 = new dk.tv2.sport.model.sport.teamsport.TeamIncident(string$$0, boolean$$0, int$$0, int$$1, string$$1, string$$2, string$$3, string$$4, string$$5);
        // Stores the instance under both the reserved slot and the identity from the stream, so a
        // later reference to either resolves to it.
        identityMap$$1.put(identity$$3, teamIncident$$3);
        identityMap$$1.put(identity$$2, teamIncident$$3);
        return teamIncident$$3;
    }
}

@Override
public int describeContents() {
    // 0 declares that the parcel holds no special contents such as file descriptors.
    return 0;
}

}
