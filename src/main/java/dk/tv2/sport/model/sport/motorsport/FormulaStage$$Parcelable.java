/*
 * Moves a FormulaStage through an Android Parcel and back. write emits either a back-reference id
 * or a full record: id, name, start date, end date, the driver standings list, gender and the
 * nested Country. read consumes these in the same order before it calls the FormulaStage
 * constructor. Nested standings, their participants and the country share one IdentityCollection
 * per pass, so repeated instances are written once and restored as one object.
 */
package dk.tv2.sport.model.sport.motorsport;

public class FormulaStage$$Parcelable implements android.os.Parcelable,org.parceler.ParcelWrapper<dk.tv2.sport.model.sport.motorsport.FormulaStage> {
    private dk.tv2.sport.model.sport.motorsport.FormulaStage formulaStage;

    public FormulaStage$$Parcelable(dk.tv2.sport.model.sport.motorsport.FormulaStage formulaStage) {
        this.formulaStage = formulaStage;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(formulaStage, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(dk.tv2.sport.model.sport.motorsport.FormulaStage formulaStage, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
        // A value other than -1 means this stage was already written in this pass, so only its id
        // goes out.
        int type_id__dk_tv2_sport_model_sport_motorsport_FormulaStage$$_ = identity.getKey(formulaStage);
        if (type_id__dk_tv2_sport_model_sport_motorsport_FormulaStage$$_ != -1) {
            parcel.writeInt(type_id__dk_tv2_sport_model_sport_motorsport_FormulaStage$$_);
        } else {
            parcel.writeInt(identity.put(formulaStage));
            parcel.writeString(formulaStage.getId());
            parcel.writeString(formulaStage.getName());
            parcel.writeString(formulaStage.getStartDate());
            parcel.writeString(formulaStage.getEndDate());
            // The list is framed by a count: -1 stands for null and any other value is the element
            // count. An empty list (0) and a null list therefore stay distinct after a round trip.
            if (formulaStage.getMotorsportDriverStandings() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(formulaStage.getMotorsportDriverStandings().size());
                // Each standing is written with the shared identity map, so a standing repeated in
                // the list is sent in full once and as an id after that.
                for (dk.tv2.sport.model.sport.motorsport.FormulaStanding FormulaStanding_item : formulaStage.getMotorsportDriverStandings()) {
                    dk.tv2.sport.model.sport.motorsport.FormulaStanding$$Parcelable.write(FormulaStanding_item, parcel, flags, identity);
                }
            }
            parcel.writeString(formulaStage.getGender());
            dk.tv2.sport.model.sport.Country$$Parcelable.write(formulaStage.getCountry(), parcel, flags, identity);
        }
    }

    /**
     * Returns the wrapped stage as given to the constructor or as rebuilt by CREATOR.
     */
    @Override
    public dk.tv2.sport.model.sport.motorsport.FormulaStage getParcel() {
        return formulaStage;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public static dk.tv2.sport.model.sport.motorsport.FormulaStage read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.motorsport.FormulaStage) identity.get(id);
        }
        // The slot is reserved before any nested read. If a standing, participant or country read
        // meets this id again, isReserved makes read throw, since the stage cannot exist until the
        // constructor has every argument.
        int reservation = identity.reserve();
        java.lang.String id_1393 = parcel.readString();
        java.lang.String name = parcel.readString();
        java.lang.String startDate = parcel.readString();
        java.lang.String endDate = parcel.readString();
        java.util.List<dk.tv2.sport.model.sport.motorsport.FormulaStanding> motorsportDriverStandings;
        int FormulaStanding$$size = parcel.readInt();
        // Any negative count restores null. For example, a count of 3 builds an ArrayList sized 3
        // and reads three standings, while 0 gives an empty list.
        if(FormulaStanding$$size < 0) {
            motorsportDriverStandings = null;
        } else {
            motorsportDriverStandings = new java.util.ArrayList<dk.tv2.sport.model.sport.motorsport.FormulaStanding>(FormulaStanding$$size);
            for (int FormulaStanding$$i = 0;FormulaStanding$$i<FormulaStanding$$size;FormulaStanding$$i++) {
                dk.tv2.sport.model.sport.motorsport.FormulaStanding FormulaStanding$$item = (dk.tv2.sport.model.sport.motorsport.FormulaStanding) dk.tv2.sport.model.sport.motorsport.FormulaStanding$$Parcelable.read(parcel, identity);
                motorsportDriverStandings.add(FormulaStanding$$item);
            }
        }
        java.lang.String gender = parcel.readString();
        dk.tv2.sport.model.sport.Country country = dk.tv2.sport.model.sport.Country$$Parcelable.read(parcel, identity);
        dk.tv2.sport.model.sport.motorsport.FormulaStage formulaStage = new dk.tv2.sport.model.sport.motorsport.FormulaStage(id_1393, name, startDate, endDate, motorsportDriverStandings, gender, country);
        // Both the reservation and the read id map to the finished stage, so later back-references
        // resolve to it.
        identity.put(reservation, formulaStage);
        identity.put(id, formulaStage);
        return formulaStage;
    }

    public static final android.os.Parcelable.Creator<FormulaStage$$Parcelable> CREATOR = new android.os.Parcelable.Creator<FormulaStage$$Parcelable>() {
        @Override
        public FormulaStage$$Parcelable createFromParcel(android.os.Parcel parcel$$29) {
            // A fresh IdentityCollection for each unparcel keeps ids from separate parcels apart.
            return new FormulaStage$$Parcelable(read(parcel$$29, new org.parceler.IdentityCollection()));
        }

        @Override
        public FormulaStage$$Parcelable[] newArray(int size) {
            return new FormulaStage$$Parcelable[size];
        }
    };
}
