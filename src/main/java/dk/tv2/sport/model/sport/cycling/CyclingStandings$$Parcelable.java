/*
 * Moves a CyclingStandings through an Android Parcel as a stage id followed by eight result lists,
 * one per classification. Each list is written as a count followed by its CyclingResult entries.
 * The static write and read carry an IdentityCollection, so an object seen twice in one pass, such
 * as a result shared by two lists, is written once and referenced by key afterwards. writeToParcel
 * and the CREATOR each start a fresh collection and delegate to these methods. Read must take the
 * lists in the same order write emits them, since the parcel records only positions and counts.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CyclingStandings$$Parcelable implements Parcelable, ParcelWrapper<dk.tv2.sport.model.sport.cycling.CyclingStandings> {

    /**
     * The standings instance this wrapper carries. getParcel returns it unchanged.
     */
    private dk.tv2.sport.model.sport.cycling.CyclingStandings cyclingStandings$$0;

    public CyclingStandings$$Parcelable(dk.tv2.sport.model.sport.cycling.CyclingStandings cyclingStandings$$0) {
        this.cyclingStandings$$0 = cyclingStandings$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Starts a fresh identity map for each top-level write, so keys mean something only within
        // this parcel.
        write(cyclingStandings$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Writes a back-reference key if this standings instance was already written in this pass.
     * Otherwise it writes the full record in a fixed order: key, stage id, then the general,
     * mountain, point, sprint, youth, team, combination and combativity lists.
     */
    public static void write(dk.tv2.sport.model.sport.cycling.CyclingStandings cyclingStandings$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1.getKey(cyclingStandings$$1);
        // Seen before, so the key alone is enough for read to return the object it already built.
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            // Registering the instance before its lists are written means any nested reference
            // back to it writes only the key.
            parcel$$3.writeInt(identityMap$$1.put(cyclingStandings$$1));
            parcel$$3.writeString(cyclingStandings$$1.getStageId());
            // Null lists are marked with -1 so that read can tell null apart from empty, which
            // writes 0.
            if (cyclingStandings$$1.getCyclingGeneralStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                // For example, three results write 3 and then each result through the
                // CyclingResult wrapper. That wrapper may itself write only a key if the same
                // result was written earlier in this pass.
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingGeneralStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$2 : cyclingStandings$$1.getCyclingGeneralStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$2, parcel$$3, flags, identityMap$$1);
                }
            }
            // Uses the same count-then-items pattern as the general list. This block's position is
            // where read expects the mountain list.
            if (cyclingStandings$$1.getCyclingMountainStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingMountainStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$3 : cyclingStandings$$1.getCyclingMountainStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$3, parcel$$3, flags, identityMap$$1);
                }
            }
            if (cyclingStandings$$1.getCyclingPointStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingPointStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$4 : cyclingStandings$$1.getCyclingPointStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$4, parcel$$3, flags, identityMap$$1);
                }
            }
            if (cyclingStandings$$1.getCyclingSprintStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingSprintStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$5 : cyclingStandings$$1.getCyclingSprintStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$5, parcel$$3, flags, identityMap$$1);
                }
            }
            if (cyclingStandings$$1.getCyclingYouthStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingYouthStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$6 : cyclingStandings$$1.getCyclingYouthStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$6, parcel$$3, flags, identityMap$$1);
                }
            }
            // Team standings use the same CyclingResult type, so they go through the same result
            // wrapper as the rider lists.
            if (cyclingStandings$$1.getCyclingTeamStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingTeamStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$7 : cyclingStandings$$1.getCyclingTeamStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$7, parcel$$3, flags, identityMap$$1);
                }
            }
            if (cyclingStandings$$1.getCyclingCombinationStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingCombinationStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$8 : cyclingStandings$$1.getCyclingCombinationStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$8, parcel$$3, flags, identityMap$$1);
                }
            }
            // This is the last field, so the record ends after the combativity list.
            if (cyclingStandings$$1.getCyclingCombativityStandings() == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(cyclingStandings$$1.getCyclingCombativityStandings().size());
                for (dk.tv2.sport.model.sport.cycling.CyclingResult result$$9 : cyclingStandings$$1.getCyclingCombativityStandings()) {
                    dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.write(result$$9, parcel$$3, flags, identityMap$$1);
                }
            }
        }
    }

    public dk.tv2.sport.model.sport.cycling.CyclingStandings getParcel() {
        return cyclingStandings$$0;
    }

    public static final Parcelable.Creator<CyclingStandings$$Parcelable> CREATOR = new Parcelable.Creator<CyclingStandings$$Parcelable>() {
        @Override
        public CyclingStandings$$Parcelable createFromParcel(Parcel in$$0) {
            // Reading starts its own identity map, matching the one writeToParcel creates.
            return new CyclingStandings$$Parcelable(read(in$$0, new IdentityCollection()));
        }

        @Override
        public CyclingStandings$$Parcelable[] newArray(int size$$0) {
            // Array factory required by Parcelable.Creator. The slots start out null.
            return new CyclingStandings$$Parcelable[size$$0];
        }
    };

    /**
     * Reads exactly what write produced, in the same order, and builds the standings through the
     * constructor once all nine values are in hand.
     */
    public static dk.tv2.sport.model.sport.cycling.CyclingStandings read(Parcel parcel$$4, IdentityCollection identityMap$$2) {
        int identity$$2 = parcel$$4.readInt();
        // A key already in the map is either a finished object, which is returned directly, or a
        // reservation for one still being read.
        if (identityMap$$2.containsKey(identity$$2)) {
            // A reservation means these standings are still collecting constructor arguments
            // further up the call chain. The object cannot be handed out yet, so reading stops
            // with an exception.
            if (identityMap$$2.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (dk.tv2.sport.model.sport.cycling.CyclingStandings) identityMap$$2.get(identity$$2);
        }
        // Reserves a slot before any results are read, so a cycle from a result back to these
        // standings is detected rather than followed.
        int key$$0 = identityMap$$2.reserve();
        java.lang.String stageId$$0 = parcel$$4.readString();
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingGeneralStandings$$0 = null;
        // A negative count restores null. A count of zero or more creates an ArrayList of that
        // capacity and reads that many results. For example, -1 gives null, 0 gives an empty list,
        // and 2 reads two results.
        int count$$0 = parcel$$4.readInt();
        if (count$$0 < 0) {
            cyclingGeneralStandings$$0 = null;
        } else {
            cyclingGeneralStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                cyclingGeneralStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        // The mountain list is read second because write emitted it second. Each block uses its
        // own count and index variables.
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingMountainStandings$$0 = null;
        int count$$1 = parcel$$4.readInt();
        if (count$$1 < 0) {
            cyclingMountainStandings$$0 = null;
        } else {
            cyclingMountainStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$1);
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                cyclingMountainStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingPointStandings$$0 = null;
        int count$$2 = parcel$$4.readInt();
        if (count$$2 < 0) {
            cyclingPointStandings$$0 = null;
        } else {
            cyclingPointStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$2);
            for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
                cyclingPointStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingSprintStandings$$0 = null;
        int count$$3 = parcel$$4.readInt();
        if (count$$3 < 0) {
            cyclingSprintStandings$$0 = null;
        } else {
            cyclingSprintStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$3);
            for (int i$$3 = 0; i$$3 < count$$3; i$$3++) {
                cyclingSprintStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingYouthStandings$$0 = null;
        int count$$4 = parcel$$4.readInt();
        if (count$$4 < 0) {
            cyclingYouthStandings$$0 = null;
        } else {
            cyclingYouthStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$4);
            for (int i$$4 = 0; i$$4 < count$$4; i$$4++) {
                cyclingYouthStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingTeamStandings$$0 = null;
        int count$$5 = parcel$$4.readInt();
        if (count$$5 < 0) {
            cyclingTeamStandings$$0 = null;
        } else {
            cyclingTeamStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$5);
            for (int i$$5 = 0; i$$5 < count$$5; i$$5++) {
                cyclingTeamStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingCombinationStandings$$0 = null;
        int count$$6 = parcel$$4.readInt();
        if (count$$6 < 0) {
            cyclingCombinationStandings$$0 = null;
        } else {
            cyclingCombinationStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$6);
            for (int i$$6 = 0; i$$6 < count$$6; i$$6++) {
                cyclingCombinationStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        // Combativity is the last block written, so it is the last one read.
        java.util.List<dk.tv2.sport.model.sport.cycling.CyclingResult> cyclingCombativityStandings$$0 = null;
        int count$$7 = parcel$$4.readInt();
        if (count$$7 < 0) {
            cyclingCombativityStandings$$0 = null;
        } else {
            cyclingCombativityStandings$$0 = new java.util.ArrayList<dk.tv2.sport.model.sport.cycling.CyclingResult>(count$$7);
            for (int i$$7 = 0; i$$7 < count$$7; i$$7++) {
                cyclingCombativityStandings$$0.add(dk.tv2.sport.model.sport.cycling.CyclingResult$$Parcelable.read(parcel$$4, identityMap$$2));
            }
        }
        // Arguments are passed by position, and all eight lists have the same type. A wrong order
        // here would still compile and would silently swap classifications.
        dk.tv2.sport.model.sport.cycling.CyclingStandings cyclingStandings$$2 = new dk.tv2.sport.model.sport.cycling.CyclingStandings(stageId$$0, cyclingGeneralStandings$$0, cyclingMountainStandings$$0, cyclingPointStandings$$0, cyclingSprintStandings$$0, cyclingYouthStandings$$0, cyclingTeamStandings$$0, cyclingCombinationStandings$$0, cyclingCombativityStandings$$0);
        // The built object replaces the reservation under its key and is also stored under the key
        // read from the parcel, so later references in this read resolve to it.
        identityMap$$2.put(key$$0, cyclingStandings$$2);
        identityMap$$2.put(identity$$2, cyclingStandings$$2);
        return cyclingStandings$$2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the content holds no file descriptors.
        return 0;
    }
}
