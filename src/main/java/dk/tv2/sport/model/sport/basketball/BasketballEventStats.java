/*
 * Supplies basketball statistics and grouped statistics to the team-event stats type, returning
 * the stored lists unchanged.
 */
package dk.tv2.sport.model.sport.basketball;

import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStats;

import java.util.List;

public class BasketballEventStats extends TeamEventStats {
    private List<TeamEventSingleStats> basketballStatistics;
    private List<BasketballEventStatsGroups> basketballStatisticsGroups;

    @Override
    public List<TeamEventSingleStats> getStatistics() {
        return basketballStatistics;
    }

    /**
     * The return type narrows to basketball groups, so callers holding this class need no cast.
     */
    @Override
    public List<BasketballEventStatsGroups> getStatisticsGroups() {
        return basketballStatisticsGroups;
    }
}
