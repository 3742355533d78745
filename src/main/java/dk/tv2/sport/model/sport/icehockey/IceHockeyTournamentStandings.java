/*
 * Ice hockey tournament table made of a stage and its IceHockeyStandings rows, binding the generic
 * parent to that row type. Besides being read from JSON, it can be built directly from a stage and
 * a list. Wrapper collects several tables.
 */
package dk.tv2.sport.model.sport.icehockey;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.TeamStage;
import dk.tv2.sport.model.sport.teamsport.TeamTournamentStandings;

import java.util.List;

public class IceHockeyTournamentStandings extends TeamTournamentStandings<IceHockeyStandings> {

    @SerializedName("icehockeyStage")
    private IceHockeyStage iceHockeyStage;
    @SerializedName("icehockeyStandings")
    private List<IceHockeyStandings> iceHockeyStandings;

    public IceHockeyTournamentStandings() {
    }

    /**
     * Stores both references as given, so later changes to the passed list show through
     * getStandings.
     */
    public IceHockeyTournamentStandings(IceHockeyStage iceHockeyStage, List<IceHockeyStandings> iceHockeyStandings) {
        this.iceHockeyStage = iceHockeyStage;
        this.iceHockeyStandings = iceHockeyStandings;
    }

    /**
     * Declared to return TeamStage, so callers that need the IceHockeyStage must cast.
     */
    @Override
    public TeamStage getStage() {
        return iceHockeyStage;
    }

    @Override
    public List<IceHockeyStandings> getStandings() {
        return iceHockeyStandings;
    }

    public static class Wrapper {

        /**
         * This key matches the outer standings field and IceHockeyStandings.Wrapper, but here each
         * entry is a whole table with its own stage.
         */
        @SerializedName("icehockeyStandings")
        private List<IceHockeyTournamentStandings> iceHockeyStandings;

        public List<IceHockeyTournamentStandings> getIceHockeyStandings() {
            return iceHockeyStandings;
        }
    }
}
