package dk.tv2.sport.model.sport.cycling;

import dk.tv2.sport.model.sport.Country;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A start, finish or checkpoint town of a cycling stage: id, name and the country it lies in.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CyclingEventLocation {
    private String id;
    private String name;
    private Country country;

    @ParcelConstructor
    public CyclingEventLocation(String id, String name, Country country) {
        this.id = id;
        this.name = name;
        this.country = country;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Country getCountry() {
        return country;
    }
}
