/*
 * Wraps a Participant so it can be sent through an Android Parcel, writing and reading its fields
 * in one fixed order. The static write and read share an IdentityCollection with the Country and
 * Team wrappers they call, so a participant already handled in the same pass is stored as just its
 * integer key and is read back as the same instance. writeToParcel and CREATOR each start a fresh
 * map for one top-level pass. read must consume values in exactly the order write produced them,
 * or every later field is misread.
 */
package dk.tv2.sport.model.sport;

import android.os.Parcel;
import android.os.Parcelable;

import dk.tv2.sport.model.sport.teamsport.Team;
import dk.tv2.sport.model.sport.teamsport.Team$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Participant$$Parcelable
    implements Parcelable, ParcelWrapper<Participant>
{

  private Participant participant$$0;

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<Participant$$Parcelable> CREATOR
      = new Creator<Participant$$Parcelable>() {
        @Override
        public Participant$$Parcelable createFromParcel(Parcel parcel) {
          return new Participant$$Parcelable(Participant$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Participant$$Parcelable[] newArray(int size) {
          return new Participant$$Parcelable[size];
        }
      };

  public Participant$$Parcelable(Participant participant$$2) {
    participant$$0 = participant$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(participant$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Participant participant$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // A result of -1 takes the else branch, which treats the participant as new to this pass; any
    // other value is a back-reference written as a single int.
    int identity$$0 = identityMap$$0.getKey(participant$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The key from put is written first, so a reader always sees a key and then, only for a new
      // instance, the full field list.
      parcel$$1.writeInt(identityMap$$0.put(participant$$1));
      parcel$$1.writeString(participant$$1.getId() == null ? (String) null : participant$$1.getId());
      parcel$$1.writeString(participant$$1.getType() == null ? (String) null : participant$$1.getType());
      parcel$$1.writeString(participant$$1.getName() == null ? (String) null : participant$$1.getName());
      parcel$$1.writeString(participant$$1.getShortName() == null ? (String) null : participant$$1.getShortName());
      // Country and Team go through their own wrappers with the same map, so shared objects are
      // written once across the whole graph.
      Country$$Parcelable.write(participant$$1.getCountry(), parcel$$1, flags, identityMap$$0);
      Team$$Parcelable.write(participant$$1.getTeam(), parcel$$1, flags, identityMap$$0);
      // Booleans travel as 1 or 0; isNationalTeam() returns the nationalTeam field, so that flag
      // fills two ints and read takes both.
      parcel$$1.writeInt(participant$$1.isHasImage() ? 1 : 0);
      parcel$$1.writeInt(participant$$1.isNationalTeam() ? 1 : 0);
      parcel$$1.writeInt(participant$$1.nationalTeam ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Participant getParcel() {
    return participant$$0;
  }

  public static Participant read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A key already in the map means a back-reference; if it is still only reserved, that instance
    // is partway through its own read, so nothing can be returned.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Participant) identityMap$$1.get(identity$$1);
    } else {
      // The slot is reserved before Country and Team are read, so a reference back to this
      // participant from inside them hits the reserved check instead of recursing.
      int key$$6 = identityMap$$1.reserve();
      Participant participant$$2;
      String id$$0 = parcel$$3.readString();
      String type$$0 = parcel$$3.readString();
      String name$$0 = parcel$$3.readString();
      String shortName$$0 = parcel$$3.readString();
      Country country$$0 = Country$$Parcelable.read(parcel$$3, identityMap$$1);
      Team team$$0 = Team$$Parcelable.read(parcel$$3, identityMap$$1);
      // Any stored int other than 1 reads as false.
      boolean isHasImage$$0 = parcel$$3.readInt() == 1;
      boolean isNationalTeam$$0 = parcel$$3.readInt() == 1;
      participant$$2 = new Participant(id$$0, type$$0, name$$0, shortName$$0, country$$0, team$$0, isHasImage$$0, isNationalTeam$$0);
      identityMap$$1.put(key$$6, participant$$2);
      // This second int is the repeated nationalTeam flag and overwrites the value the constructor
      // already set.
      participant$$2.nationalTeam = parcel$$3.readInt() == 1;

      // Stored under the key from the stream too, so later back-references written with that key
      // resolve to this instance.
      identityMap$$1.put(identity$$1, participant$$2);
      return participant$$2;
    }
  }
}
