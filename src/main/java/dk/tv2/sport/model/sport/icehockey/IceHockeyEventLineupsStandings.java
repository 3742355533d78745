/*
 * Ice hockey lineup standings whose Gson annotation maps the all-lowercase JSON key onto a
 * camel-case field.
 */
package dk.tv2.sport.model.sport.icehockey;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.TeamEventLineupsStandings;

import java.util.List;

public class IceHockeyEventLineupsStandings extends TeamEventLineupsStandings {

    /**
     * Without this annotation Gson would look for the key "iceHockeyEventLineupStandings", and the
     * list would stay null.
     */
    @SerializedName("icehockeyEventLineupStandings")
    private List<LineupStandings> iceHockeyEventLineupStandings;

    @Override
    public List<LineupStandings> getLineups() {
        return iceHockeyEventLineupStandings;
    }
}
