package dk.tv2.sport.model.sport;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A participant's or stage's country, as the sport API sends it: id and name.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Country {
    private String id;
    private String name;

    @ParcelConstructor
    public Country(String id, String name) {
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
