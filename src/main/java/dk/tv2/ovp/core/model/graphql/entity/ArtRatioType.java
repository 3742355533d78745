/*
 * Lists art image aspect ratios; each constant's @SerializedName matches its stored value, so Gson
 * reads and writes the same string that getValue() returns.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import com.google.gson.annotations.SerializedName;

/**
 * ArtRatioType maps to art image aspect ratios
 */
public enum ArtRatioType {
    @SerializedName("r16x9")
    R16x9("r16x9"),

    @SerializedName("r19x5")
    R19x5("r19x5"),

    @SerializedName("r13x5")
    R13x5("r13x5"),

    @SerializedName("r4x3")
    R4x3("r4x3"),

    @SerializedName("r7x10")
    R7x10("r7x10");

    private String value;

    ArtRatioType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
