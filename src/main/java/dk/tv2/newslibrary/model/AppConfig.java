/*
 * Holds the app configuration that Gson reads from JSON and exposes its list of feature flags,
 * which stays null when the key is missing.
 */
package dk.tv2.newslibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AppConfig {
    @Expose
    @SerializedName("flags")
    private List<Flag> flags = null;

    public List<Flag> getFlags() {
        return flags;
    }
}
