package dk.tv2.sport.model.sport.teamsport;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * The team an athlete rides or drives for: id (also the key of its logo) and name.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Team {
    private String id;
    private String name;

    @ParcelConstructor
    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
