/*
 * Supplies soccer statistics to the TeamEventStats contract as a flat list of single stats plus a
 * list of named groups. Each getter returns its field directly, and the groups getter narrows the
 * element type to SoccerEventStatsGroups.
 */
package dk.tv2.sport.model.sport.soccer;

import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStats;

import java.util.List;

public class SoccerEventStats extends TeamEventStats {
    private List<TeamEventSingleStats> soccerStatistics;
    private List<SoccerEventStatsGroups> soccerStatisticsGroups;

    @Override
    public List<TeamEventSingleStats> getStatistics() {
        return soccerStatistics;
    }

    @Override
    public List<SoccerEventStatsGroups> getStatisticsGroups() {
        return soccerStatisticsGroups;
    }
}
