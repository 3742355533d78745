/*
 * Moves a FormulaStanding through an Android Parcel and back as rank, rankSort, the nested
 * Participant and points, in that order on both sides. An instance already seen in the same pass
 * is written as its id only, and read returns the earlier object for such an id.
 */
package dk.tv2.sport.model.sport.motorsport;

public class FormulaStanding$$Parcelable implements android.os.Parcelable,org.parceler.ParcelWrapper<dk.tv2.sport.model.sport.motorsport.FormulaStanding> {
    private dk.tv2.sport.model.sport.motorsport.FormulaStanding formulaStanding;

    public FormulaStanding$$Parcelable(dk.tv2.sport.model.sport.motorsport.FormulaStanding formulaStanding) {
        this.formulaStanding = formulaStanding;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(formulaStanding, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(dk.tv2.sport.model.sport.motorsport.FormulaStanding formulaStanding, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
        int type_id__dk_tv2_sport_model_sport_motorsport_FormulaStanding$$_ = identity.getKey(formulaStanding);
        // Any key other than -1 is a back-reference, which happens when the same standing object
        // occurs twice in one parcelled graph.
        if (type_id__dk_tv2_sport_model_sport_motorsport_FormulaStanding$$_ != -1) {
            parcel.writeInt(type_id__dk_tv2_sport_model_sport_motorsport_FormulaStanding$$_);
        } else {
            parcel.writeInt(identity.put(formulaStanding));
            parcel.writeString(formulaStanding.getRank());
            parcel.writeInt(formulaStanding.getRankSort());
            // The participant sits between rankSort and points, so read must fetch it at that same
            // point or every later field shifts.
            dk.tv2.sport.model.sport.Participant$$Parcelable.write(formulaStanding.getParticipant(), parcel, flags, identity);
            parcel.writeString(formulaStanding.getPoints());
        }
    }

    @Override
    public dk.tv2.sport.model.sport.motorsport.FormulaStanding getParcel() {
        return formulaStanding;
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    public static dk.tv2.sport.model.sport.motorsport.FormulaStanding read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.motorsport.FormulaStanding) identity.get(id);
        }
        // Reserving first means a nested Participant read that loops back to this id is caught by
        // isReserved and throws. The standing is built only after points has been read.
        int reservation = identity.reserve();
        java.lang.String rank = parcel.readString();
        int rankSort = parcel.readInt();
        dk.tv2.sport.model.sport.Participant participant = dk.tv2.sport.model.sport.Participant$$Parcelable.read(parcel, identity);
        java.lang.String points = parcel.readString();
        dk.tv2.sport.model.sport.motorsport.FormulaStanding formulaStanding = new dk.tv2.sport.model.sport.motorsport.FormulaStanding(rank, rankSort, participant, points);
        // Recording the object under both the reservation and the read id lets later
        // back-references return it.
        identity.put(reservation, formulaStanding);
        identity.put(id, formulaStanding);
        return formulaStanding;
    }

    public static final android.os.Parcelable.Creator<FormulaStanding$$Parcelable> CREATOR = new android.os.Parcelable.Creator<FormulaStanding$$Parcelable>() {
        @Override
        public FormulaStanding$$Parcelable createFromParcel(android.os.Parcel parcel$$21) {
            // Each top-level read gets a new IdentityCollection.
            return new FormulaStanding$$Parcelable(read(parcel$$21, new org.parceler.IdentityCollection()));
        }

        @Override
        public FormulaStanding$$Parcelable[] newArray(int size) {
            return new FormulaStanding$$Parcelable[size];
        }
    };
}
