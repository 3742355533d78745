/*
 * Immutable, serializable pair of trace identifiers, with a Gson mapping for one JSON key.
 */
package dk.tv2.ovp.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConvivaTraceInfo implements Serializable {

    /**
     * The JSON key "conviva-id" contains a hyphen and cannot be a Java name, so Gson maps it onto
     * convivaId; externalId keeps its field name.
     */
    @SerializedName("conviva-id")
    public final String convivaId;
    public final String externalId;

    public ConvivaTraceInfo(String convivaId, String externalId) {
        this.convivaId = convivaId;
        this.externalId = externalId;
    }
}
