/*
 * Ice hockey score split into three period counts plus a shootout count. Boxed Integers let a
 * missing period stay null instead of reading as zero.
 */
package dk.tv2.sport.model.sport.icehockey;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.TeamEventResult;

public class IceHockeyEventResult extends TeamEventResult {

    private Integer period1;
    private Integer period2;
    private Integer period3;

    /**
     * Maps the lowercase JSON key "penaltyshootout" onto the camel-case field.
     */
    @SerializedName("penaltyshootout")
    private Integer penaltyShootout;

    @Nullable
    public Integer getPeriod1() {
        return period1;
    }

    @Nullable
    public Integer getPeriod2() {
        return period2;
    }

    @Nullable
    public Integer getPeriod3() {
        return period3;
    }

    @Override
    public Integer getPenaltyShootout() {
        return penaltyShootout;
    }
}
