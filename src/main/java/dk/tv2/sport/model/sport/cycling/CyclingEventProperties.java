/*
 * Read-only holder for one cycling event's state and route data: started, finished, live,
 * cancelled and time-trial flags, the phase, event type and route profile, distance, start and
 * finish locations, and start and end times. The times are kept as the received strings. The two
 * parsed getters turn those strings into Joda DateTime values through the app's DateTimeFormatter
 * on every call, so the strings remain the stored form and nothing is cached.
 */
package dk.tv2.sport.model.sport.cycling;

import dk.tv2.sport.util.DateTimeFormatter;

import org.joda.time.DateTime;

public class CyclingEventProperties {

    /**
     * Fixed route profile labels, exposed as constants for comparison with the value returned by
     * getRouteProfile.
     */
    public static final String PROFILE_FLAT = "Flad";
    public static final String PROFILE_HILL = "Bakket";
    public static final String PROFILE_MOUNTAIN = "Bjerg";

    private boolean started;
    private boolean finished;
    private boolean liveIntermediates;
    private boolean liveGroups;
    private boolean timeStartUnknown;
    private boolean live;
    private boolean cancelled;
    private boolean timeTrial;

    private String phase;
    private String eventType;
    private String eventTypeName;
    private String routeProfile;

    private int distance;

    private String startTime;
    private String endTime;

    private CyclingEventLocation locationStart;
    private CyclingEventLocation locationFinish;

    public String getPhase() {
        return phase;
    }

    public int getDistance() {
        return distance;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRouteProfile() {
        return routeProfile;
    }

    public boolean isLiveIntermediates() {
        return liveIntermediates;
    }

    public boolean isLiveGroups() {
        return liveGroups;
    }

    public boolean isTimeStartUnknown() {
        return timeStartUnknown;
    }

    public boolean isLive() {
        return live;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public CyclingEventLocation getLocationStart() {
        return locationStart;
    }

    public CyclingEventLocation getLocationFinish() {
        return locationFinish;
    }

    /**
     * Parses startTime again on each call. What a null or malformed string yields depends on
     * DateTimeFormatter.parseDateTime.
     */
    public DateTime getParsedStartTime() {
        return DateTimeFormatter.parseDateTime(startTime);
    }

    /**
     * Same as getParsedStartTime but for endTime, with no caching either.
     */
    public DateTime getParsedEndTime() {
        return DateTimeFormatter.parseDateTime(endTime);
    }

    public boolean isTimeTrial() {
        return timeTrial;
    }
}
