/*
 * Adds four per-quarter scores to the team result. They are boxed Integers, so a missing quarter
 * reads as null rather than 0, and callers must check before unboxing.
 */
package dk.tv2.sport.model.sport.basketball;

import androidx.annotation.Nullable;

import dk.tv2.sport.model.sport.teamsport.TeamEventResult;

public class BasketballEventResult extends TeamEventResult {
    private Integer quarter1;
    private Integer quarter2;
    private Integer quarter3;
    private Integer quarter4;

    @Nullable
    public Integer getQuarter1() {
        return quarter1;
    }

    @Nullable
    public Integer getQuarter2() {
        return quarter2;
    }

    @Nullable
    public Integer getQuarter3() {
        return quarter3;
    }

    @Nullable
    public Integer getQuarter4() {
        return quarter4;
    }
}
