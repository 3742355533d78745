/*
 * Represents one entry in a cycling result list: a display rank, an integer rankSort used for
 * ordering, the participant, result text with a suffix, and a list of jersey names. All of these
 * are set through the constructor and have no setters. Ordering through compareTo looks only at
 * rankSort.
 */
package dk.tv2.sport.model.sport.cycling;

import androidx.annotation.NonNull;

import dk.tv2.sport.model.sport.Participant;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(value = Parcel.Serialization.BEAN)
public class CyclingResult implements Comparable<CyclingResult> {
    private String rank;
    private int rankSort;
    private Participant participant;
    private String result;
    private String resultSuffix;
    private List<String> jerseys;

    @ParcelConstructor
    public CyclingResult(String rank, int rankSort, Participant participant, String result, String resultSuffix, List<String> jerseys) {
        this.rank = rank;
        this.rankSort = rankSort;
        this.participant = participant;
        this.result = result;
        this.resultSuffix = resultSuffix;
        this.jerseys = jerseys;
    }

    public String getRank() {
        return rank;
    }

    public int getRankSort() {
        return rankSort;
    }

    public Participant getParticipant() {
        return participant;
    }

    public String getResult() {
        return result;
    }

    public String getResultSuffix() {
        return resultSuffix;
    }

    public List<String> getJerseys() {
        return jerseys;
    }

    // A rankSort of 0 means unranked and sorts after every ranked result.
    @Override
    public int compareTo(@NonNull CyclingResult other) {
        // Equal rankSort values, including two unranked zeros, compare as equal.
        if(rankSort==other.rankSort){
            return 0;
        }
        // Examples: 3 against 5 gives -1, 5 against 3 gives 1, 3 against 0 gives -1, and 0 against
        // 5 gives 1. The other fields never affect order.
        return (rankSort!=0 &&(rankSort<=other.rankSort ||other.rankSort==0))?-1:1;
    }
}
