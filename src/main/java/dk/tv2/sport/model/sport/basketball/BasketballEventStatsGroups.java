/*
 * Supplies one group's basketball statistics list to the team stats-group type, returned as
 * stored.
 */
package dk.tv2.sport.model.sport.basketball;

import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStatsGroups;

import java.util.List;

public class BasketballEventStatsGroups extends TeamEventStatsGroups {
    private List<TeamEventSingleStats> basketballStatistics;

    @Override
    public List<TeamEventSingleStats> getStatistics() {
        return basketballStatistics;
    }
}
