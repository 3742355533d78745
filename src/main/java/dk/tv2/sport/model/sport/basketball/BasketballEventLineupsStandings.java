/*
 * Supplies the basketball lineup standings list as the team-event lineups, returned unchanged and
 * null if never set.
 */
package dk.tv2.sport.model.sport.basketball;

import dk.tv2.sport.model.sport.teamsport.TeamEventLineupsStandings;

import java.util.List;

public class BasketballEventLineupsStandings extends TeamEventLineupsStandings {
    private List<LineupStandings> basketballEventLineupStandings;

    @Override
    public List<LineupStandings> getLineups() {
        return basketballEventLineupStandings;
    }
}
