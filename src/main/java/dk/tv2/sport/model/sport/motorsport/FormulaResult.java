/*
 * Result row for one participant in a motorsport event, with no setters, holding time, lap,
 * pit-stop, points and rank data plus the Participant. Parceler rebuilds it through the annotated
 * constructor, and compareTo orders rows by rankSort with 0 placed last.
 */
package dk.tv2.sport.model.sport.motorsport;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.Participant;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class FormulaResult implements Comparable<FormulaResult> {
    private String duration;

    private int laps;

    /**
     * Gson maps this field to the JSON key pitstops, which differs from the Java field name.
     */
    @SerializedName("pitstops")
    private int pitStops;

    private int points;

    private int lapsBehind;

    private String comment;

    private int rankSort;

    private String rank;

    /**
     * Gson reads this field from the key outofplay.
     */
    @SerializedName("outofplay")
    private String outOfPlay;

    private Participant participant;

    /**
     * The parameter order must match the arguments that FormulaResult$$Parcelable.read passes.
     */
    @ParcelConstructor
    public FormulaResult(String duration, int laps, int pitStops, int points, int lapsBehind, String comment, int rankSort, String rank, String outOfPlay, Participant participant) {
        this.duration = duration;
        this.laps = laps;
        this.pitStops = pitStops;
        this.points = points;
        this.lapsBehind = lapsBehind;
        this.comment = comment;
        this.rankSort = rankSort;
        this.rank = rank;
        this.outOfPlay = outOfPlay;
        this.participant = participant;
    }

    public String getDuration() {
        return duration;
    }

    public int getLaps() {
        return laps;
    }

    public int getPitStops() {
        return pitStops;
    }

    public int getPoints() {
        return points;
    }

    public int getLapsBehind() {
        return lapsBehind;
    }

    public String getComment() {
        return comment;
    }

    public int getRankSort() {
        return rankSort;
    }

    public String getRank() {
        return rank;
    }

    public Participant getParticipant() {
        return participant;
    }

    public String getOutOfPlay() {
        return outOfPlay;
    }

    /**
     * Orders ascending by rankSort, with 0 placed after every nonzero value; equal values,
     * including two zeros, compare as 0. For example, 3 vs 0 gives -1, and 0 vs 5 gives 1 because
     * this.rankSort != 0 fails. 2 vs 5 gives -1 and 5 vs 2 gives 1.
     */
    @Override
    public int compareTo(@NonNull FormulaResult formulaResult) {
        if (this.rankSort == formulaResult.rankSort) {
            return 0;
        } else if (formulaResult.rankSort == 0 || (this.rankSort <= formulaResult.rankSort && this.rankSort != 0)) {
            return -1;
        } else {
            return 1;
        }
    }
}
