/*
 * Key and Boolean value pair for one feature flag; the value is a boxed Boolean, so it is null
 * when JSON omits it.
 */
package dk.tv2.newslibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Flag {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private Boolean value;

    public String getKey() {
        return key;
    }

    public Boolean getValue() {
        return value;
    }

}
