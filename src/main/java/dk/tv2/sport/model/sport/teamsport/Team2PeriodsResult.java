/*
 * Team result that adds a half-time score and a penalty-shootout score, both boxed so a missing
 * value stays null rather than reading 0. Overriding getPenaltyShootout replaces the base class's
 * null answer with the stored value.
 */
package dk.tv2.sport.model.sport.teamsport;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Team2PeriodsResult extends TeamEventResult {

    @SerializedName("halftime")
    private Integer halfTime;
    @SerializedName("penaltyshootout")
    private Integer penaltyShootout;

    @Nullable
    public Integer getHalfTime() {
        return halfTime;
    }

    @Nullable
    @Override
    public Integer getPenaltyShootout() {
        return penaltyShootout;
    }
}
