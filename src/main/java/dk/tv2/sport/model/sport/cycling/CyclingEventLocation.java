package dk.tv2.sport.model.sport.cycling;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A start, finish or checkpoint town of a cycling stage: id and name.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CyclingEventLocation {
    private String id;
    private String name;

    @ParcelConstructor
    public CyclingEventLocation(String id, String name) {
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
