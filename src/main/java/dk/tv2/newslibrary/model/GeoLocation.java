package dk.tv2.newslibrary.model;

/**
 * A point given as latitude and longitude in degrees, as Region's polygons and the device location
 * use it.
 */
public class GeoLocation {
    public final double lat;
    public final double lng;

    public GeoLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
