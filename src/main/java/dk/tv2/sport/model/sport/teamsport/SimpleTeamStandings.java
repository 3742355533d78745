/*
 * Standings row with points, games played, wins, draws, defeats and goal totals. The copy
 * constructor renumbers a row: it keeps the participant and every count but supplies a new
 * position to TeamStandings. SoccerWrapper and HandballWrapper each hold one list of rows under
 * their own field name.
 */
package dk.tv2.sport.model.sport.teamsport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimpleTeamStandings extends TeamStandings {

    private int points;
    private int played;
    private int wins;
    private int draws;
    private int defeits;
    /**
     * Gson reads this from the JSON key goalsfor instead of the field name; goalsAgainst below
     * uses goalsagainst the same way.
     */
    @SerializedName("goalsfor")
    private int goalsFor;
    @SerializedName("goalsagainst")
    private int goalsAgainst;

    public SimpleTeamStandings() {
    }

    /**
     * Passes the position twice to TeamStandings, first as its decimal string and then as an int;
     * position 3 gives "3" and 3. Counts are copied field by field from the source row, and a null
     * source throws NullPointerException at the getParticipant call.
     */
    public SimpleTeamStandings(SimpleTeamStandings simpleTeamStandings, int position) {
        super(Integer.toString(position), position, simpleTeamStandings.getParticipant());

        points = simpleTeamStandings.points;
        played = simpleTeamStandings.played;
        wins = simpleTeamStandings.wins;
        draws = simpleTeamStandings.draws;
        defeits = simpleTeamStandings.defeits;
        goalsFor = simpleTeamStandings.goalsFor;
        goalsAgainst = simpleTeamStandings.goalsAgainst;
    }

    public int getPoints() {
        return points;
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

    public int getGoalsFor() {
        return goalsFor;
    }

    public int getGoalsAgainst() {
        return goalsAgainst;
    }

    public int getDraws() {
        return draws;
    }

    /**
     * Holds the rows under soccerStandings; HandballWrapper below differs only in the field name.
     */
    public static class SoccerWrapper {

        private List<SimpleTeamStandings> soccerStandings;

        public List<SimpleTeamStandings> getSoccerStandings() {
            return soccerStandings;
        }
    }

    public static class HandballWrapper {

        private List<SimpleTeamStandings> handballStandings;

        public List<SimpleTeamStandings> getHandballStandings() {
            return handballStandings;
        }
    }
}
