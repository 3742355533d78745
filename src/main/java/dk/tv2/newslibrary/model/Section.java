/*
 * News section model read from JSON and passable between components as Serializable, carrying
 * title, identifier, URL, colour, type, regional dependency, tournaments and statistics. Equality
 * and hashing use only the identifier. The colour int is parsed lazily from the hex string and
 * cached in a transient field, so it is recomputed after deserialization. EMPTY gives a
 * placeholder whose string fields are empty rather than null.
 */
package dk.tv2.newslibrary.model;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dk.tv2.newslibrary.model.stats.Statistics;

import java.io.Serializable;
import java.util.List;

public class Section implements Identifiable, Serializable {

    /**
     * Possible values of the type field; getType returns the raw string, so callers compare it
     * with these constants.
     */
    public static final String TYPE_SPORT = "sport";
    public static final String TYPE_LATEST = "latest";
    public static final String TYPE_REGIONAL = "regional";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_MOST_READ = "mostread";
    public static final String TYPE_TOPSTORY = "topstory";

    private String title;
    private String identifier;
    private String url;
    @SerializedName("hex_color")
    private String hexColor;
    private String type;
    @SerializedName("depends_on_region")
    private boolean dependsOnRegion;
    @SerializedName("section_tournaments")
    private List<SectionTournament> tournaments;

    private Statistics statistics;

    /**
     * Zero means not yet computed; being transient, the cache is skipped by Java serialization and
     * by Gson, so it starts at 0 again after either one.
     */
    private transient int mColorInt = 0;

    /**
     * Private no-argument constructor used by EMPTY(); Gson can also call it, so fields missing
     * from the JSON stay "" or false instead of null.
     */
    private Section() {
        this.title = "";
        this.identifier = "";
        this.url = "";
        this.hexColor = "";
        this.type = "";
        this.dependsOnRegion = false;
        this.tournaments = null;
        this.statistics = null;
    }

    public Section(String title, String identifier, String url, String hexColor, String type, boolean dependsOnRegion, List<SectionTournament> tournaments, Statistics statistics) {
        this.title = title;
        this.identifier = identifier;
        this.url = url;
        this.hexColor = hexColor;
        this.type = type;
        this.dependsOnRegion = dependsOnRegion;
        this.tournaments = tournaments;
        this.statistics = statistics;
    }

    /**
     * An empty hexColor, as EMPTY() has, is not parsed and gives 0.
     */
    public int getColorInt() {
        // A colour that parses to 0, such as fully transparent "#00000000", cannot be told apart
        // from the unset cache and is parsed again on every call; an unparseable string throws
        // IllegalArgumentException from Color.parseColor.
        if (mColorInt == 0 && this.hexColor != null && !this.hexColor.isEmpty()) {
            mColorInt = Color.parseColor((this.hexColor.startsWith("#") ? "" : "#") + hexColor);
        }
        return mColorInt;
    }

    public String getTitle() {
        return this.title;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getUrl() {
        return this.url;
    }

    private String getHexColor() {
        return hexColor;
    }

    public boolean isDependsOnRegion() {
        return dependsOnRegion;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public List<SectionTournament> getTournaments() {
        return tournaments;
    }

    /**
     * False for both a null list and an empty one, so callers need no separate null check.
     */
    public boolean hasTournaments() {
        return this.tournaments != null && !this.tournaments.isEmpty();
    }

    public Statistics getStatistics() {
        return statistics;
    }

    @Override
    public String toString() {
        return String.format("Section { title: %s, identifier: %s, url: %s, hexColor: %s, statistics: %s }", getTitle(), getIdentifier(), getUrl(), getHexColor(), getStatistics());
    }

    /**
     * Sections are equal when their identifiers match, whatever the other fields hold; a null
     * identifier on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Section section = (Section) o;
        return identifier.equals(section.identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    /**
     * Returns a new instance on every call, so check for it with equals (empty identifier) rather
     * than ==.
     */
    public static Section EMPTY() {
        return new Section();
    }
}
