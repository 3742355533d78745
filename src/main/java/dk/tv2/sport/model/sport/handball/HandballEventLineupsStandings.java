/*
 * Handball lineup standings that expose their one list through the team-sport getLineups contract,
 * returned as stored and null when never set.
 */
package dk.tv2.sport.model.sport.handball;

import dk.tv2.sport.model.sport.teamsport.TeamEventLineupsStandings;

import java.util.List;

public class HandballEventLineupsStandings extends TeamEventLineupsStandings {

    private List<LineupStandings> handballEventLineupStandings;

    @Override
    public List<LineupStandings> getLineups() {
        return handballEventLineupStandings;
    }
}
