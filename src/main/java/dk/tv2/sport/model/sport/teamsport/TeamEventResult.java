/*
 * Score data for one side of a team event, read by Gson from lowercase JSON keys. ordinaryTime and
 * runningScore are primitives and read 0 when absent; finalResult and extraTime are boxed and stay
 * null. getDisplayedResult adds extra time to ordinary time when extra time is present.
 */
package dk.tv2.sport.model.sport.teamsport;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public abstract class TeamEventResult {

    @SerializedName("ordinarytime")
    private int ordinaryTime;
    @SerializedName("runningscore")
    private int runningScore;
    @SerializedName("finalresult")
    private Integer finalResult;
    @SerializedName("extratime")
    private Integer extraTime;

    public int getOrdinaryTime() {
        return ordinaryTime;
    }

    /**
     * Boxes the primitive field, so this never returns null even though its type would allow it.
     */
    public Integer getRunningScore() {
        return runningScore;
    }

    /**
     * Ordinary 2 with extra 1 gives 3; with no extra time it gives 2. The final result and the
     * penalty shootout are not part of this sum.
     */
    public Integer getDisplayedResult() {
        return getExtraTime() != null
                ? getOrdinaryTime() + getExtraTime()
                : getOrdinaryTime();
    }

    @Nullable
    public Integer getFinalResult() {
        return finalResult;
    }

    @Nullable
    public Integer getExtraTime() {
        return extraTime;
    }

    /**
     * The base answer is always null; Team2PeriodsResult overrides it with its stored value.
     */
    public Integer getPenaltyShootout() {
        return null;
    }
}
