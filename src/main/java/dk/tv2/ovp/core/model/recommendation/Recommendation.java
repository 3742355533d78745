/*
 * Immutable serializable holder for one user's list of recommended item ids, tagged with the
 * algorithm id and calculation day that produced it.
 */
package dk.tv2.ovp.core.model.recommendation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Recommendation implements Serializable {
    public final String userId;
    public final int algorithmId;
    public final int calculationDay;
    /**
     * Gson maps this list to the JSON key recommendationIds rather than to the field name.
     */
    @SerializedName("recommendationIds")
    public final List<String> guids;

    public Recommendation(String userId, int algorithmId, int calculationDay, List<String> guids) {
        this.userId = userId;
        this.algorithmId = algorithmId;
        this.calculationDay = calculationDay;
        this.guids = guids;
    }
}
