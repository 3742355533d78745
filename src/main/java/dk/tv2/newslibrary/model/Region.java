/*
 * Fixed list of eight named regions, each described by a polygon of latitude and longitude points,
 * plus a lookup that finds which region contains a given location. Regions are identified by their
 * identifier string, which alone decides equality and hashing. getRegionFromLocation builds each
 * polygon on every call from the stored points and checks containment with the polygon library,
 * returning the first region in list order that contains the point, or null if none does.
 */
package dk.tv2.newslibrary.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sromku.polygon.Point;
import com.sromku.polygon.Polygon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Region implements Identifiable {

    /**
     * The list is unmodifiable, and its order matters: neighbouring regions share border vertices,
     * so a point that falls inside two polygons is assigned to whichever comes first. Every
     * polygon repeats its first vertex as its last to close the outline.
     */
    public static final List<Region> ALL_REGIONS = Collections.unmodifiableList(Arrays.asList(
            // LORRY
            new Region("0", "TV 2 Lorry",
                    new GeoLocation(55.351744, 11.964111),

                    new GeoLocation(55.823611, 11.799316),
                    new GeoLocation(56.164623, 11.810303),
                    new GeoLocation(56.045151, 12.700195),
                    new GeoLocation(55.588387, 12.886963),
                    new GeoLocation(55.351744, 11.964111)
            ),
            // FYN
            new Region("1", "TV 2/Fyn",
                    new GeoLocation(55.718554, 10.706177),

                    new GeoLocation(55.145085, 11.063232),
                    new GeoLocation(54.633263, 10.788574),
                    new GeoLocation(54.836242, 10.15686),
                    new GeoLocation(55.421586, 9.703674),
                    new GeoLocation(55.712365, 10.134888),
                    new GeoLocation(55.718554, 10.706177)
            ),
            // SYD
            new Region("2", "TV Syd",
                    new GeoLocation(54.836242, 10.15686),

                    new GeoLocation(55.421586, 9.703674),
                    new GeoLocation(55.712365, 10.134888),
                    new GeoLocation(56.005244, 9.865723),
                    new GeoLocation(56.09421, 9.003296),
                    new GeoLocation(55.906837, 8.970337),
                    new GeoLocation(55.808179, 7.899170),
                    new GeoLocation(54.789502, 7.998047),
                    new GeoLocation(54.836242, 10.15686)
            ),
            // ØST
            new Region("3", "TV2 ØST",
                    new GeoLocation(55.351744, 11.964111),

                    new GeoLocation(55.823611, 11.799316),
                    new GeoLocation(56.164623, 11.810303),
                    new GeoLocation(55.718554, 10.706177),
                    new GeoLocation(55.145085, 11.063232),
                    new GeoLocation(54.633263, 10.788574),
                    new GeoLocation(54.512263, 12.667236),
                    new GeoLocation(55.473357, 12.469482),
                    new GeoLocation(55.351744, 11.964111)
            ),
            // NORD
            new Region("4", "TV2 Nord",
                    new GeoLocation(56.659953, 9.772339),

                    new GeoLocation(56.620685, 11.777344),
                    new GeoLocation(57.860051, 11.068726),
                    new GeoLocation(57.904543, 9.887695),
                    new GeoLocation(57.157797, 9.019775),
                    new GeoLocation(56.688270, 9.247742),
                    new GeoLocation(56.659953, 9.772339)
            ),
            // MIDTVEST
            new Region("5", "TV MIDTVEST",
                    new GeoLocation(56.094210, 9.003296),

                    new GeoLocation(55.906837, 8.970337),
                    new GeoLocation(55.808179, 7.899170),
                    new GeoLocation(57.422681, 7.811279),
                    new GeoLocation(57.157797, 9.019775),
                    new GeoLocation(56.688270, 9.247742),
                    new GeoLocation(56.659953, 9.772339),
                    new GeoLocation(56.402457, 9.739380),
                    new GeoLocation(56.332480, 9.014282),
                    new GeoLocation(56.094210, 9.003296)
            ),
            // ØSTJYLLAND
            new Region("6", "TV 2 | ØSTJYLLAND",
                    new GeoLocation(56.659953, 9.772339),

                    new GeoLocation(56.402457, 9.739380),
                    new GeoLocation(56.332480, 9.014282),
                    new GeoLocation(56.094210, 9.003296),
                    new GeoLocation(56.005244, 9.865723),
                    new GeoLocation(55.712365, 10.134888),
                    new GeoLocation(55.718554, 10.706177),
                    new GeoLocation(56.708228, 11.228027),
                    new GeoLocation(56.659953, 9.772339)
            ),
            // BORNHOLM
            new Region("7", "TV 2/Bornholm",
                    new GeoLocation(55.360746, 14.359131),

                    new GeoLocation(55.416909, 15.383606),
                    new GeoLocation(54.921568, 15.507202),
                    new GeoLocation(54.848523, 14.449768),
                    new GeoLocation(55.360746, 14.359131)
            )
    ));

    /**
     * A constant string that is not among the identifiers "0" to "7" used in ALL_REGIONS, so it
     * cannot match any of those regions by identifier.
     */
    public static final String AUTO = "AUTO";

    private String identifier;
    private String title;
    /**
     * The varargs array is stored directly without copying, so changing the array passed in would
     * change this region's outline.
     */
    private GeoLocation[] regionPoly;

    /**
     * The first point passed is also expected as the last, so the outline ends where it starts.
     */
    public Region(String identifier, String title, GeoLocation... regionPoly) {
        this.identifier = identifier;
        this.title = title;
        this.regionPoly = regionPoly;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Compares identifier only, ignoring title and polygon, so two regions with the same
     * identifier are equal; a null identifier on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Region that = (Region) o;
        return identifier.equals(that.identifier);
    }

    @Override
    public int hashCode() {
        // Uses only identifier, which keeps hashCode consistent with equals.
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return "Region{" +
                "identifier='" + identifier + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Returns null when the location is outside every polygon, for example a point at sea between
     * regions; callers must handle that case.
     */
    @Nullable
    public static Region getRegionFromLocation(@NonNull GeoLocation location) {
        for (final Region region : ALL_REGIONS) {
            // A new Polygon is built for every region on every call; nothing is cached between
            // lookups.
            final Polygon.Builder builder = Polygon.Builder();
            for (GeoLocation loc : region.regionPoly) {
                // Latitude goes to the x coordinate and longitude to y, and both are narrowed from
                // double to float, which keeps about seven significant digits, so points very
                // close to a border can land on either side.
                builder.addVertex(new Point((float) loc.lat, (float) loc.lng));
            }
            final Polygon polygon = builder.close().build();
            // The tested point uses the same latitude-as-x and longitude-as-y order and the same
            // float narrowing as the vertices, so both sides are compared in one coordinate
            // system.
            if (polygon.contains(new Point((float) location.lat, (float) location.lng))) {
                return region;
            }
        }
        return null;
    }
}
