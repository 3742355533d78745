/*
 * Writes a FormulaResult into an Android Parcel and rebuilds it, so the result can travel as a
 * Parcelable. write and read must handle the fields in exactly the same order: duration, laps, pit
 * stops, points, laps behind, comment, rankSort, rank, out-of-play, then the nested Participant.
 * One IdentityCollection is shared across a write or read pass, so an instance seen twice goes out
 * once and comes back as the same object.
 */
package dk.tv2.sport.model.sport.motorsport;

public class FormulaResult$$Parcelable implements android.os.Parcelable,org.parceler.ParcelWrapper<dk.tv2.sport.model.sport.motorsport.FormulaResult> {
    private dk.tv2.sport.model.sport.motorsport.FormulaResult formulaResult;

    public FormulaResult$$Parcelable(dk.tv2.sport.model.sport.motorsport.FormulaResult formulaResult) {
        this.formulaResult = formulaResult;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(formulaResult, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(dk.tv2.sport.model.sport.motorsport.FormulaResult formulaResult, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
        // getKey returns -1 for an instance not yet written in this pass. Any other value means
        // the instance is already in the parcel, so only its id is written as a back-reference.
        int type_id__dk_tv2_sport_model_sport_motorsport_FormulaResult$$_ = identity.getKey(formulaResult);
        if (type_id__dk_tv2_sport_model_sport_motorsport_FormulaResult$$_ != -1) {
            parcel.writeInt(type_id__dk_tv2_sport_model_sport_motorsport_FormulaResult$$_);
        } else {
            // The new id is written first so that read can tell a full record from a
            // back-reference.
            parcel.writeInt(identity.put(formulaResult));
            parcel.writeString(formulaResult.getDuration());
            parcel.writeInt(formulaResult.getLaps());
            parcel.writeInt(formulaResult.getPitStops());
            parcel.writeInt(formulaResult.getPoints());
            parcel.writeInt(formulaResult.getLapsBehind());
            parcel.writeString(formulaResult.getComment());
            parcel.writeInt(formulaResult.getRankSort());
            parcel.writeString(formulaResult.getRank());
            parcel.writeString(formulaResult.getOutOfPlay());
            // The participant goes through the same identity map, so a Participant met again in
            // the same pass is written only once.
            dk.tv2.sport.model.sport.Participant$$Parcelable.write(formulaResult.getParticipant(), parcel, flags, identity);
        }
    }

    @Override
    public dk.tv2.sport.model.sport.motorsport.FormulaResult getParcel() {
        return formulaResult;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static dk.tv2.sport.model.sport.motorsport.FormulaResult read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.motorsport.FormulaResult) identity.get(id);
        }
        // The slot is reserved before the nested Participant read because the constructor needs
        // every value first. If that read loops back to this id, isReserved is true and read
        // throws rather than return a half-built object.
        int reservation = identity.reserve();
        java.lang.String duration = parcel.readString();
        int laps = parcel.readInt();
        int pitStops = parcel.readInt();
        int points = parcel.readInt();
        int lapsBehind = parcel.readInt();
        java.lang.String comment = parcel.readString();
        int rankSort = parcel.readInt();
        java.lang.String rank = parcel.readString();
        java.lang.String outOfPlay = parcel.readString();
        dk.tv2.sport.model.sport.Participant participant = dk.tv2.sport.model.sport.Participant$$Parcelable.read(parcel, identity);
        int pitStops_1415 = pitStops;
        dk.tv2.sport.model.sport.motorsport.FormulaResult formulaResult = new dk.tv2.sport.model.sport.motorsport.FormulaResult(duration, laps, pitStops_1415, points, lapsBehind, comment, rankSort, rank, outOfPlay, participant);
        // Storing the object under both keys lets later back-references to either id return this
        // same instance.
        identity.put(reservation, formulaResult);
        identity.put(id, formulaResult);
        return formulaResult;
    }

    public static final android.os.Parcelable.Creator<FormulaResult$$Parcelable> CREATOR = new android.os.Parcelable.Creator<FormulaResult$$Parcelable>() {
        @Override
        public FormulaResult$$Parcelable createFromParcel(android.os.Parcel parcel$$7) {
            // Each top-level unparcel starts a fresh IdentityCollection, so ids never carry over
            // from one parcel to another.
            return new FormulaResult$$Parcelable(read(parcel$$7, new org.parceler.IdentityCollection()));
        }

        @Override
        public FormulaResult$$Parcelable[] newArray(int size) {
            return new FormulaResult$$Parcelable[size];
        }
    };
}
