package dk.tv2.sport.model.sport;

import androidx.annotation.NonNull;

import dk.tv2.sport.util.DateTimeFormatter;

import org.joda.time.DateTime;

/**
 * Read-only event model. startDate stays the raw string and is parsed on demand by
 * getParsedStartDate.
 */
public class Event {
    /**
     * Scheduled event that has not started yet.
     */
    public static final String STATE_NOT_STARTED = "notstarted";
    /**
     * Event has started and is ongoing.
     */
    public static final String STATE_IN_PROGRESS = "inprogress";
    /**
     * This state indicates that an ongoing event has stopped.
     */
    public static final String STATE_INTERRUPTED = "interrupted";
    /**
     * This state indicates that an event has finished.
     */
    public static final String STATE_FINISHED = "finished";
    /**
     * This state identifies an event that has been cancelled.
     */
    public static final String STATE_CANCELLED = "cancelled";

    private String id;
    private String name;
    private String startDate;
    private String statusType;
    private String statusDesc;
    private String pushTag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * This parses on every call and caches nothing, so callers that need the date repeatedly
     * should keep the result. What a null or malformed startDate gives is up to
     * DateTimeFormatter.parseDateTime.
     */
    public DateTime getParsedStartDate() {
        return DateTimeFormatter.parseDateTime(startDate);
    }

    public String getPushTag() {
        return pushTag;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as "null", so a partly filled event still formats.
        return String.format("Event { id: %s, name: %s, startDate: %s, statusType: %s, statusDesc: %s, pushTag: %s }",
                id,
                name,
                startDate,
                statusType,
                statusDesc,
                pushTag);
    }
}
