/*
 * Contract for event statistics: a flat list of single stats and a list of named groups whose
 * element type subclasses may narrow.
 */
package dk.tv2.sport.model.sport.teamsport;

import java.util.List;

public abstract class TeamEventStats {
    public abstract List<? extends TeamEventStatsGroups> getStatisticsGroups();

    public abstract List<TeamEventSingleStats> getStatistics();
}
