/*
 * Named group of statistics; the name lives here and subclasses supply the list.
 */
package dk.tv2.sport.model.sport.teamsport;

import java.util.List;

public abstract class TeamEventStatsGroups {
    private String name;

    public String getName() {
        return name;
    }

    public abstract List<TeamEventSingleStats> getStatistics();
}
