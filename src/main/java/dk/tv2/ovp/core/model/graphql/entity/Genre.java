/*
 * Genre with a display name and a key; @SerializedName maps the JSON field value onto name, while
 * key keeps its own name.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class Genre {

    @SerializedName("value")
    public final String name;
    public final String key;

    public Genre(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
