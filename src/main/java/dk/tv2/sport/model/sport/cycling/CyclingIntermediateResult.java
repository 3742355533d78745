/*
 * Immutable record of one intermediate point of a stage, holding its distance, location, mountain
 * category and result list. All four values are set once by the @ParcelConstructor constructor,
 * which CyclingIntermediateResult$$Parcelable calls when reading.
 */
package dk.tv2.sport.model.sport.cycling;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingIntermediateResult {
    private int distance;
    private CyclingEventLocation location;
    private String mountainCategory;

    /**
     * Stored as passed, without copying. It may be null when restored from a parcel whose count
     * was -1.
     */
    private List<CyclingResult> results;

    @ParcelConstructor
    public CyclingIntermediateResult(int distance,
                                     CyclingEventLocation location,
                                     String mountainCategory,
                                     List<CyclingResult> results) {
        this.distance = distance;
        this.location = location;
        this.mountainCategory = mountainCategory;
        this.results = results;
    }

    public int getDistance() {
        return distance;
    }

    public List<CyclingResult> getResults() {
        return results;
    }

    public CyclingEventLocation getLocation() {
        return location;
    }

    public String getMountainCategory() {
        return mountainCategory;
    }
}
