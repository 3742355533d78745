/*
 * Writes a single CyclingResult into an Android Parcel and reads it back. The participant is
 * nested through Participant$$Parcelable, and the jersey names are stored as plain strings.
 * writeToParcel and the CREATOR each open a new IdentityCollection, while the static write and
 * read also accept one from an enclosing serializer such as CyclingResults$$Parcelable, so results
 * and participants repeated across lists are stored once. Field order in read must match write.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import dk.tv2.sport.model.sport.Participant;
import dk.tv2.sport.model.sport.Participant$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingResult$$Parcelable implements Parcelable,
        ParcelWrapper<CyclingResult> {

    private CyclingResult cyclingResult$$0;

    public CyclingResult$$Parcelable(CyclingResult cyclingResult$$2) {
        this.cyclingResult$$0 = cyclingResult$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        CyclingResult$$Parcelable.write(cyclingResult$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * After a new identity number, the layout is rank, rankSort, participant, result,
     * resultSuffix, then the jersey count and strings, with -1 standing for a null list.
     */
    public static void write(CyclingResult cyclingResult$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(cyclingResult$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // Registering the result before its fields lets a cyclic reference back to it be
            // written as its number.
            parcel$$1.writeInt(identityMap$$0.put(cyclingResult$$1));
            parcel$$1.writeString(cyclingResult$$1.getRank());
            // rankSort is a primitive int, so it needs no null marker.
            parcel$$1.writeInt(cyclingResult$$1.getRankSort());
            // The participant shares this identity map, so the same Participant appearing in many
            // results is written in full once and then referenced by number.
            Participant$$Parcelable.write(cyclingResult$$1.getParticipant(), parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeString(cyclingResult$$1.getResult());
            parcel$$1.writeString(cyclingResult$$1.getResultSuffix());
            if (cyclingResult$$1.getJerseys() == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(cyclingResult$$1.getJerseys().size());
                for (java.lang.String string$$0 : cyclingResult$$1.getJerseys()) {
                    parcel$$1.writeString(string$$0);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CyclingResult getParcel() {
        return cyclingResult$$0;
    }

    public static final Creator<CyclingResult$$Parcelable> CREATOR = new Creator<CyclingResult$$Parcelable>() {
        @Override
        public CyclingResult$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new CyclingResult$$Parcelable(CyclingResult$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CyclingResult$$Parcelable[] newArray(int size) {
            return new CyclingResult$$Parcelable[size];
        }
    };

    /**
     * Returns the cached instance for a repeated number and throws when that number is still
     * reserved by an object under construction. Otherwise it reads the fields in write order,
     * builds the result and records it.
     */
    public static CyclingResult read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CyclingResult) identityMap$$1.get(identity$$1);
        }
        int key$$0 = identityMap$$1.reserve();
        java.lang.String rank$$0 = parcel$$3.readString();
        int rankSort$$0 = parcel$$3.readInt();
        Participant participant$$0 = Participant$$Parcelable.read(parcel$$3, identityMap$$1);
        java.lang.String result$$0 = parcel$$3.readString();
        java.lang.String resultSuffix$$0 = parcel$$3.readString();
        int length$$0 = parcel$$3.readInt();
        java.util.List<java.lang.String> jerseys$$0;
        // Example: a count of 2 reads two strings into a new list, 0 gives an empty list, and -1
        // gives null.
        if (length$$0 < 0) {
            jerseys$$0 = null;
        } else {
            jerseys$$0 = new java.util.ArrayList<java.lang.String>(length$$0);
            for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
                jerseys$$0 .add(parcel$$3.readString());
            }
        }
        // Construction waits until the nested participant and every jersey string have been read,
        // since the constructor takes all values at once.
        CyclingResult cyclingResult$$3 = new CyclingResult(rank$$0, rankSort$$0, participant$$0, result$$0, resultSuffix$$0, jerseys$$0);
        // Both keys point at the new result, so later back-references in the same parcel get this
        // instance.
        identityMap$$1.put(key$$0, cyclingResult$$3);
        identityMap$$1.put(identity$$1, cyclingResult$$3);
        return cyclingResult$$3;
    }
}
