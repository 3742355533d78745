/*
 * Handball statistics for one event: a flat list of single stats plus groups, each group holding
 * its own list. Both getters return the stored lists directly, and they are null when unset.
 */
package dk.tv2.sport.model.sport.handball;

import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStatsGroups;

import java.util.List;

public class HandballEventStats extends TeamEventStats {

    private List<TeamEventSingleStats> handballStatistics;
    private List<Groups> handballStatisticsGroups;

    @Override
    public List<TeamEventSingleStats> getStatistics() {
        return handballStatistics;
    }

    @Override
    public List<Groups> getStatisticsGroups() {
        return handballStatisticsGroups;
    }

    public static class Groups extends TeamEventStatsGroups {

        /**
         * Reuses the outer field name handballStatistics, so the flat list and the per-group lists
         * are read under the same key.
         */
        private List<TeamEventSingleStats> handballStatistics;

        public List<TeamEventSingleStats> getStatistics() {
            return handballStatistics;
        }
    }
}
