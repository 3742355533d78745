/*
 * Standing row of rank text, a numeric rankSort, a Participant and points, with no setters. It is
 * built through the annotated constructor that FormulaStanding$$Parcelable.read calls.
 */
package dk.tv2.sport.model.sport.motorsport;

import dk.tv2.sport.model.sport.Participant;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class FormulaStanding {

    private String rank;

    private int rankSort;

    private Participant participant;

    /**
     * Points is a String here, while FormulaResult keeps points as an int.
     */
    private String points;

    @ParcelConstructor
    public FormulaStanding(String rank, int rankSort, Participant participant, String points) {
        this.rank = rank;
        this.rankSort = rankSort;
        this.participant = participant;
        this.points = points;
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

    public String getPoints() {
        return points;
    }

}
