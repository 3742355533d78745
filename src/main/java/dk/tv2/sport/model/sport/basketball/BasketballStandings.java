/*
 * One participant's row in a basketball table, with totals split by home and away. Gson maps the
 * lowercase JSON keys through SerializedName. Fields without that annotation use their own names
 * as keys. The copy constructor re-ranks an existing row, and Wrapper holds a list of rows under
 * the basketballStandings key.
 */
package dk.tv2.sport.model.sport.basketball;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.TeamStandings;

import java.util.List;

public class BasketballStandings extends TeamStandings {
    @SerializedName("winshome") private int winsHome;
    @SerializedName("winsaway") private int winsAway;
    private int draws;
    private int played;
    private int wins;
    private int defeits;
    @SerializedName("playedhome") private int playedHome;
    @SerializedName("playedaway") private int playedAway;
    @SerializedName("drawshome") private int drawsHome;
    @SerializedName("drawsaway") private int drawsAway;
    @SerializedName("defeitshome") private int defeitsHome;
    @SerializedName("defeitsaway") private int defeitsAway;
    /**
     * Kept as the float value received. It is not computed from wins and played here.
     */
    private float percentage;
    private int points;
    @SerializedName("pointsfor") private int pointsFor;
    @SerializedName("pointsagainst") private int pointsAgainst;
    @SerializedName("pointsforhome") private int pointsForHome;
    @SerializedName("pointsagainsthome") private int pointsAgainstHome;
    @SerializedName("pointsforaway") private int pointsForAway;
    @SerializedName("pointsagainstaway") private int pointsAgainstAway;
    @SerializedName("conf") private String conference;
    @SerializedName("div") private String division;

    public BasketballStandings() {
    }

    /**
     * The rank is passed to the parent both as text and as a number: rank 3 gives "3" and 3. The
     * participant comes from the source row. Every basketball field is copied as is, so only the
     * rank-derived values differ from the source.
     */
    public BasketballStandings(BasketballStandings standings, int rank) {
        super(Integer.toString(rank), rank, standings.getParticipant());
        this.winsHome = standings.winsHome;
        this.winsAway = standings.winsAway;
        this.draws = standings.draws;
        this.played = standings.played;
        this.wins = standings.wins;
        this.defeits = standings.defeits;
        this.playedHome = standings.playedHome;
        this.playedAway = standings.playedAway;
        this.drawsHome = standings.drawsHome;
        this.drawsAway = standings.drawsAway;
        this.defeitsHome = standings.defeitsHome;
        this.defeitsAway = standings.defeitsAway;
        this.percentage = standings.percentage;
        this.points = standings.points;
        this.pointsFor = standings.pointsFor;
        this.pointsAgainst = standings.pointsAgainst;
        this.pointsForHome = standings.pointsForHome;
        this.pointsAgainstHome = standings.pointsAgainstHome;
        this.pointsForAway = standings.pointsForAway;
        this.pointsAgainstAway = standings.pointsAgainstAway;
        this.conference = standings.conference;
        this.division = standings.division;
    }

    public int getWinsHome() {
        return winsHome;
    }

    public int getWinsAway() {
        return winsAway;
    }

    public int getDraws() {
        return draws;
    }

    public int getPlayed() {
        return played;
    }

    public int getWins() {
        return wins;
    }

    public int getDefeits() {
        return defeits;
    }

    public int getPlayedHome() {
        return playedHome;
    }

    public int getPlayedAway() {
        return playedAway;
    }

    public int getDrawsHome() {
        return drawsHome;
    }

    public int getDrawsAway() {
        return drawsAway;
    }

    public int getDefeitsHome() {
        return defeitsHome;
    }

    public int getDefeitsAway() {
        return defeitsAway;
    }

    public float getPercentage() {
        return percentage;
    }

    public int getPoints() {
        return points;
    }

    public int getPointsFor() {
        return pointsFor;
    }

    public int getPointsAgainst() {
        return pointsAgainst;
    }

    public int getPointsForHome() {
        return pointsForHome;
    }

    public int getPointsAgainstHome() {
        return pointsAgainstHome;
    }

    public int getPointsForAway() {
        return pointsForAway;
    }

    public int getPointsAgainstAway() {
        return pointsAgainstAway;
    }

    public String getConference() {
        return conference;
    }

    public String getDivision() {
        return division;
    }

    /**
     * Top-level holder whose list of rows is read under the basketballStandings key.
     */
    public static class Wrapper {
        private List<BasketballStandings> basketballStandings;

        public List<BasketballStandings> getBasketballStandings() {
            return basketballStandings;
        }
    }
}
