/*
 * Named group of soccer statistics: the name comes from TeamEventStatsGroups and the list from
 * this class's own field, returned unchanged.
 */
package dk.tv2.sport.model.sport.soccer;

import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStatsGroups;

import java.util.List;

public class SoccerEventStatsGroups extends TeamEventStatsGroups {
    private List<TeamEventSingleStats> soccerStatistics;

    @Override
    public List<TeamEventSingleStats> getStatistics() {
        return soccerStatistics;
    }
}
