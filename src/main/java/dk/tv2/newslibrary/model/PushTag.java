/*
 * Push notification tag as read from JSON, with an id, a name, an optional description, the
 * section it belongs to and whether it is on by default.
 */
package dk.tv2.newslibrary.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class PushTag implements Identifiable {

    @SerializedName("id")
    private String identifier;
    private String description;
    @SerializedName("name")
    private String title;
    @SerializedName("section_id")
    private String sectionId;

    /**
     * Read from is_default; a tag without that key counts as not default.
     */
    @SerializedName("is_default")
    private boolean defaultTag;

    public PushTag() {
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
     * Marked Nullable because JSON may omit the description and no default is set.
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    public String getSectionId() {
        return sectionId;
    }

    public boolean isDefaultTag() {
        return defaultTag;
    }
}
