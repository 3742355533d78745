/*
 * Serializes a CyclingResults, with its two ids and nine lists of CyclingResult, into an Android
 * Parcel and rebuilds it. writeToParcel and the CREATOR open one IdentityCollection per operation
 * and pass it to the static write and read. Those hand it on to CyclingResult$$Parcelable and from
 * there to Participant$$Parcelable, so a single map covers the whole object graph. Every list is
 * encoded the same way, and read must take the lists in the same fixed order write produces them:
 * stage, general, mountain, point, sprint, youth, team, combination, combativity.
 */
package dk.tv2.sport.model.sport.cycling;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Android parcels this wrapper, while getParcel returns the CyclingResults carried inside it.
 */
public class CyclingResults$$Parcelable implements Parcelable,
    ParcelWrapper<CyclingResults> {

  /**
   * The model carried by the wrapper: supplied by the caller before writing, or produced by read
   * inside createFromParcel.
   */
  private CyclingResults cyclingResults$$0;

  public CyclingResults$$Parcelable(CyclingResults cyclingResults$$2) {
    this.cyclingResults$$0 = cyclingResults$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh map per call limits identity sharing to this single write.
    CyclingResults$$Parcelable.write(cyclingResults$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes an already-seen object as just its number. Otherwise it writes a new number, eventId
   * and stageId, then for each of the nine lists either -1 for null or its size followed by every
   * element.
   */
  public static void write(CyclingResults cyclingResults$$1, Parcel parcel$$1, int flags$$0,
                           IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(cyclingResults$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // Putting the object in the map before its children means a child that refers back to it is
      // written as a number.
      parcel$$1.writeInt(identityMap$$0.put(cyclingResults$$1));
      parcel$$1.writeString(cyclingResults$$1.getEventId());
      parcel$$1.writeString(cyclingResults$$1.getStageId());
      // Example: stage results with three entries are written as 3 followed by three CyclingResult
      // records, while a null list writes only -1 and an empty one only 0.
      if (cyclingResults$$1.getCyclingStageResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingStageResults().size());
        for (CyclingResult cyclingResult$$1 : cyclingResults$$1.getCyclingStageResults()) {
          // Through the shared map, a CyclingResult object present in both the stage and general
          // lists is written in full once; its second occurrence is only its number, and read
          // returns the same instance for it.
          CyclingResult$$Parcelable.write(cyclingResult$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingGeneralResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingGeneralResults().size());
        for (CyclingResult cyclingResult$$3 : cyclingResults$$1.getCyclingGeneralResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$3, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingMountainResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingMountainResults().size());
        for (CyclingResult cyclingResult$$5 : cyclingResults$$1.getCyclingMountainResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$5, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingPointResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingPointResults().size());
        for (CyclingResult cyclingResult$$7 : cyclingResults$$1.getCyclingPointResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$7, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingSprintResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingSprintResults().size());
        for (CyclingResult cyclingResult$$9 : cyclingResults$$1.getCyclingSprintResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$9, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingYouthResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingYouthResults().size());
        for (CyclingResult cyclingResult$$11 : cyclingResults$$1.getCyclingYouthResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$11, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingTeamResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingTeamResults().size());
        for (CyclingResult cyclingResult$$13 : cyclingResults$$1.getCyclingTeamResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$13, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      if (cyclingResults$$1.getCyclingCombinationResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingCombinationResults().size());
        for (CyclingResult cyclingResult$$15 : cyclingResults$$1.getCyclingCombinationResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$15, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      // This is the last list. Any list added to the model must be written here and read at the
      // same position in read, or every later value would be read from the wrong place.
      if (cyclingResults$$1.getCyclingCombativityResults() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(cyclingResults$$1.getCyclingCombativityResults().size());
        for (CyclingResult cyclingResult$$17 : cyclingResults$$1.getCyclingCombativityResults()) {
          CyclingResult$$Parcelable.write(cyclingResult$$17, parcel$$1, flags$$0, identityMap$$0);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    // Nothing in the payload is a file descriptor, so the content flags are 0.
    return 0;
  }

  @Override
  public CyclingResults getParcel() {
    return cyclingResults$$0;
  }

  /**
   * The static CREATOR through which Android rebuilds the wrapper from a parcel; newArray only
   * allocates an empty array of wrappers.
   */
  public static final Creator<CyclingResults$$Parcelable> CREATOR =
      new Creator<CyclingResults$$Parcelable>() {
        @Override
        public CyclingResults$$Parcelable createFromParcel(Parcel parcel$$2) {
          return new CyclingResults$$Parcelable(CyclingResults$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CyclingResults$$Parcelable[] newArray(int size) {
          return new CyclingResults$$Parcelable[size];
        }
      };

  /**
   * Mirrors write. A repeated number returns the instance already built, a number still reserved
   * throws, and a new number leads to reading the ids and the nine lists in write order.
   */
  public static CyclingResults read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // Reserved means this object's fields are still being read further up the call chain.
      // Because the constructor needs every value at once, no partial object exists to hand back,
      // so the loop is reported as an error.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CyclingResults) identityMap$$1.get(identity$$1);
    }
    // The reservation marks this CyclingResults as under construction while its nested results are
    // read.
    int key$$0 = identityMap$$1.reserve();
    java.lang.String eventId$$0 = parcel$$3.readString();
    java.lang.String stageId$$0 = parcel$$3.readString();
    int length$$1 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingStageResults$$0;
    // A negative count restores null. A count of zero or more yields a new ArrayList of exactly
    // that many elements, whatever list type was originally written.
    if (length$$1 < 0) {
      cyclingStageResults$$0 = null;
    } else {
      cyclingStageResults$$0 = new java.util.ArrayList<CyclingResult>(length$$1);
      for (int i$$1 = 0; i$$1 < length$$1; i$$1++) {
        cyclingStageResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$2 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingGeneralResults$$0;
    if (length$$2 < 0) {
      cyclingGeneralResults$$0 = null;
    } else {
      cyclingGeneralResults$$0 = new java.util.ArrayList<CyclingResult>(length$$2);
      for (int i$$2 = 0; i$$2 < length$$2; i$$2++) {
        cyclingGeneralResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$3 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingMountainResults$$0;
    if (length$$3 < 0) {
      cyclingMountainResults$$0 = null;
    } else {
      cyclingMountainResults$$0 = new java.util.ArrayList<CyclingResult>(length$$3);
      for (int i$$3 = 0; i$$3 < length$$3; i$$3++) {
        cyclingMountainResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$4 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingPointResults$$0;
    if (length$$4 < 0) {
      cyclingPointResults$$0 = null;
    } else {
      cyclingPointResults$$0 = new java.util.ArrayList<CyclingResult>(length$$4);
      for (int i$$4 = 0; i$$4 < length$$4; i$$4++) {
        cyclingPointResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$5 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingSprintResults$$0;
    if (length$$5 < 0) {
      cyclingSprintResults$$0 = null;
    } else {
      cyclingSprintResults$$0 = new java.util.ArrayList<CyclingResult>(length$$5);
      for (int i$$5 = 0; i$$5 < length$$5; i$$5++) {
        cyclingSprintResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$6 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingYouthResults$$0;
    if (length$$6 < 0) {
      cyclingYouthResults$$0 = null;
    } else {
      cyclingYouthResults$$0 = new java.util.ArrayList<CyclingResult>(length$$6);
      for (int i$$6 = 0; i$$6 < length$$6; i$$6++) {
        cyclingYouthResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$7 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingTeamResults$$0;
    if (length$$7 < 0) {
      cyclingTeamResults$$0 = null;
    } else {
      cyclingTeamResults$$0 = new java.util.ArrayList<CyclingResult>(length$$7);
      for (int i$$7 = 0; i$$7 < length$$7; i$$7++) {
        cyclingTeamResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$8 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingCombinationResults$$0;
    if (length$$8 < 0) {
      cyclingCombinationResults$$0 = null;
    } else {
      cyclingCombinationResults$$0 = new java.util.ArrayList<CyclingResult>(length$$8);
      for (int i$$8 = 0; i$$8 < length$$8; i$$8++) {
        cyclingCombinationResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    int length$$9 = parcel$$3.readInt();
    java.util.List<CyclingResult> cyclingCombativityResults$$0;
    if (length$$9 < 0) {
      cyclingCombativityResults$$0 = null;
    } else {
      cyclingCombativityResults$$0 = new java.util.ArrayList<CyclingResult>(length$$9);
      for (int i$$9 = 0; i$$9 < length$$9; i$$9++) {
        cyclingCombativityResults$$0 .add(CyclingResult$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    // The constructor runs only after all nine lists are complete, with arguments matching the
    // parameter order of CyclingResults.
    CyclingResults cyclingResults$$3 =
        new CyclingResults(eventId$$0, stageId$$0, cyclingStageResults$$0, cyclingGeneralResults$$0, cyclingMountainResults$$0, cyclingPointResults$$0, cyclingSprintResults$$0, cyclingYouthResults$$0, cyclingTeamResults$$0, cyclingCombinationResults$$0, cyclingCombativityResults$$0);
    // Storing the result under both keys lets later references in this same parcel get this
    // instance.
    identityMap$$1.put(key$$0, cyclingResults$$3);
    identityMap$$1.put(identity$$1, cyclingResults$$3);
    return cyclingResults$$3;
  }
}
