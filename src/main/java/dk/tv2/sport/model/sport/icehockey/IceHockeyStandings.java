/*
 * One team's row in an ice hockey table. It extends SimpleTeamStandings with home and away splits
 * for wins, draws, defeits, games played and goals, overtime win and defeit counts, and conference
 * and division. The copy constructor clones a row under a given position, copying every field
 * declared here after the parent handles its own. Wrapper holds a plain list of rows.
 */
package dk.tv2.sport.model.sport.icehockey;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.SimpleTeamStandings;

import java.util.List;

public class IceHockeyStandings extends SimpleTeamStandings {

    /**
     * These are primitive ints, so an absent JSON key leaves 0, and a zero cannot tell "no games"
     * from "no data".
     */
    private int winsHome;
    private int winsAway;
    private int playedHome;
    private int playedAway;
    private int drawsHome;
    private int drawsAway;
    private int defeitsHome;
    private int defeitsAway;
    private int goalsForHome;
    private int goalsAgainstHome;
    private int goalsForAway;
    private int goalsAgainstAway;
    private int winsOvertime;
    private int defeitsOvertime;
    private int winsHomeOvertime;
    private int winsAwayOvertime;
    private int defeitsHomeOvertime;
    private int defeitsAwayOvertime;
    /**
     * The short JSON keys "conf" and "div" map to the full field names.
     */
    @SerializedName("conf")
    private String conference;
    @SerializedName("div")
    private String division;
    private int goalsFor;
    private int goalsAgainst;

    public IceHockeyStandings() {
    }

    /**
     * The parent receives the source row and the new position, then each field declared here is
     * copied one by one. A field added to this class but left out of this list would be 0 or null
     * in every copy. For example, new IceHockeyStandings(row, 1) keeps all of row's counts and
     * passes 1 to the parent. A null standings throws NullPointerException once its fields are
     * read.
     */
    public IceHockeyStandings(IceHockeyStandings standings, int position) {
        super(standings, position);
        this.winsHome = standings.winsHome;
        this.winsAway = standings.winsAway;
        this.playedHome = standings.playedHome;
        this.playedAway = standings.playedAway;
        this.drawsHome = standings.drawsHome;
        this.drawsAway = standings.drawsAway;
        this.defeitsHome = standings.defeitsHome;
        this.defeitsAway = standings.defeitsAway;
        this.goalsForHome = standings.goalsForHome;
        this.goalsAgainstHome = standings.goalsAgainstHome;
        this.goalsForAway = standings.goalsForAway;
        this.goalsAgainstAway = standings.goalsAgainstAway;
        this.winsOvertime = standings.winsOvertime;
        this.defeitsOvertime = standings.defeitsOvertime;
        this.winsHomeOvertime = standings.winsHomeOvertime;
        this.winsAwayOvertime = standings.winsAwayOvertime;
        this.defeitsHomeOvertime = standings.defeitsHomeOvertime;
        this.defeitsAwayOvertime = standings.defeitsAwayOvertime;
        this.conference = standings.conference;
        this.division = standings.division;
        this.goalsFor = standings.goalsFor;
        this.goalsAgainst = standings.goalsAgainst;
    }

    /**
     * Returns the stored total as read, not the sum of goalsForHome and goalsForAway; the total
     * and the splits are never checked against each other.
     */
    @Override
    public int getGoalsFor() {
        return goalsFor;
    }

    @Override
    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getWinsHome() {
        return winsHome;
    }

    public int getWinsAway() {
        return winsAway;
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

    public int getGoalsForHome() {
        return goalsForHome;
    }

    public int getGoalsAgainstHome() {
        return goalsAgainstHome;
    }

    public int getGoalsForAway() {
        return goalsForAway;
    }

    public int getGoalsAgainstAway() {
        return goalsAgainstAway;
    }

    public int getWinsOvertime() {
        return winsOvertime;
    }

    public int getDefeitsOvertime() {
        return defeitsOvertime;
    }

    public int getWinsHomeOvertime() {
        return winsHomeOvertime;
    }

    public int getWinsAwayOvertime() {
        return winsAwayOvertime;
    }

    public int getDefeitsHomeOvertime() {
        return defeitsHomeOvertime;
    }

    public int getDefeitsAwayOvertime() {
        return defeitsAwayOvertime;
    }

    /**
     * Conference and division are null when their keys are missing.
     */
    public String getConference() {
        return conference;
    }

    public String getDivision() {
        return division;
    }

    /**
     * Reads rows under "icehockeyStandings", the same key that
     * IceHockeyTournamentStandings.Wrapper reads as whole tables, so the wrapper chosen decides
     * how that payload is shaped.
     */
    public static class Wrapper {

        @SerializedName("icehockeyStandings")
        private List<IceHockeyStandings> iceHockeyStandings;

        public List<IceHockeyStandings> getIceHockeyStandings() {
            return iceHockeyStandings;
        }
    }
}
