/*
 * Ice hockey statistics made of a flat list and grouped lists. Every field carries
 * @SerializedName, so the lowercase "icehockey" keys fill the camel-case fields. The getters
 * return the lists as stored.
 */
package dk.tv2.sport.model.sport.icehockey;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.teamsport.TeamEventSingleStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStats;
import dk.tv2.sport.model.sport.teamsport.TeamEventStatsGroups;

import java.util.List;

public class IceHockeyEventStats extends TeamEventStats {

    @SerializedName("icehockeyStatistics")
    private List<TeamEventSingleStats> iceHockeyStatistics;
    @SerializedName("icehockeyStatisticsGroups")
    private List<Groups> iceHockeyStatisticsGroups;

    @Override
    public List<TeamEventSingleStats> getStatistics() {
        return iceHockeyStatistics;
    }

    @Override
    public List<Groups> getStatisticsGroups() {
        return iceHockeyStatisticsGroups;
    }

    public static class Groups extends TeamEventStatsGroups {

        /**
         * Uses the same key as the outer flat list, so each group reads its own entries under that
         * name.
         */
        @SerializedName("icehockeyStatistics")
        private List<TeamEventSingleStats> iceHockeyStatistics;

        public List<TeamEventSingleStats> getStatistics() {
            return iceHockeyStatistics;
        }
    }
}
