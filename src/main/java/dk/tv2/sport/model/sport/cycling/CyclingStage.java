/*
 * Holds one cycling stage: its id, name, start and end date strings, a push tag, a country, a
 * nested set of stage properties and a general standings list. There are no setters; values come
 * only through the constructors, which the Parcelable wrappers call after reading each field. The
 * wrappers read the values back through the getters. Dates stay as strings and are parsed into
 * Joda DateTime only when the parsed getters are called.
 */
package dk.tv2.sport.model.sport.cycling;

import dk.tv2.sport.model.sport.Country;
import dk.tv2.sport.util.DateTimeFormatter;

import java.util.List;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class CyclingStage {

    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String pushTag;
    private Country country;
    private CyclingStageProperties cyclingStageProperties;
    private List<CyclingResult> cyclingGeneralStandings;

    /**
     * Parameter order matters because the stage wrapper passes its read values by position, and
     * the five String parameters would accept a swap without any compile error.
     */
    @ParcelConstructor
    public CyclingStage(String id, String name, String startDate, String endDate, String pushTag, Country country, CyclingStageProperties cyclingStageProperties, List<CyclingResult> cyclingGeneralStandings) {
        this.id = id;
        this.name = name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pushTag = pushTag;
        this.country = country;
        this.cyclingStageProperties = cyclingStageProperties;
        this.cyclingGeneralStandings = cyclingGeneralStandings;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPushTag() {
        return pushTag;
    }

    public Country getCountry() {
        return country;
    }

    public CyclingStageProperties getCyclingStageProperties() {
        return cyclingStageProperties;
    }

    /**
     * Returns the stored list itself, which is null if the stage was built with null. The wrapper
     * keeps that null across parceling.
     */
    public List<CyclingResult> getCyclingGeneralStandings() {
        return cyclingGeneralStandings;
    }

    /**
     * Parses the stored string on every call through DateTimeFormatter.parseDate. Nothing is
     * cached.
     */
    public DateTime getParsedStartDate () {
        return DateTimeFormatter.parseDate(startDate);
    }

    public DateTime getParsedEndDate () {
        return DateTimeFormatter.parseDate(endDate);
    }

    /**
     * Bare holder for a list of stages, with a single public field and no other members.
     */
    public static class Wrapper {
        public List<CyclingStage> cyclingStages;
    }

    /**
     * Parceled by its own wrapper with the same BEAN approach: the getters are used on write and
     * this constructor on read.
     */
    @Parcel(Parcel.Serialization.BEAN)
    public static class CyclingStageProperties {

        private boolean cancelled;
        private boolean finished;
        private boolean live;
        private String category;
        private int nrOfStages;
        private int distance;
        private CyclingEventLocation locationStart;
        private CyclingEventLocation locationFinish;
        private String eventTypeName;
        private String eventType;

        /**
         * Takes three booleans, then a String, then two ints. The properties wrapper passes them
         * in exactly this order.
         */
        @ParcelConstructor
        public CyclingStageProperties(boolean cancelled, boolean finished, boolean live, String category, int nrOfStages, int distance, CyclingEventLocation locationStart, CyclingEventLocation locationFinish, String eventTypeName, String eventType) {
            this.cancelled = cancelled;
            this.finished = finished;
            this.live = live;
            this.category = category;
            this.nrOfStages = nrOfStages;
            this.distance = distance;
            this.locationStart = locationStart;
            this.locationFinish = locationFinish;
            this.eventTypeName = eventTypeName;
            this.eventType = eventType;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isLive() {
            return live;
        }

        public String getCategory() {
            return category;
        }

        public int getNrOfStages() {
            return nrOfStages;
        }

        public int getDistance() {
            return distance;
        }

        public CyclingEventLocation getLocationStart() {
            return locationStart;
        }

        public CyclingEventLocation getLocationFinish() {
            return locationFinish;
        }

        public String getEventTypeName() {
            return eventTypeName;
        }

        public String getEventType() {
            return eventType;
        }
    }

}
