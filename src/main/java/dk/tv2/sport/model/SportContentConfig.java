/*
 * Extends BaseContentConfig with three lists of per-event, per-stage and per-tournament settings,
 * where events and stages carry key/value resources. The no-argument constructor keeps the
 * initialised empty lists, and the three-argument constructor replaces them with whatever is
 * passed, including null. Event keeps its start and end times as strings and parses them on
 * demand.
 */
package dk.tv2.sport.model;

import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.sport.util.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SportContentConfig extends BaseContentConfig {

    /**
     * Initialised to empty lists so that a config built with the no-argument constructor returns
     * empty lists rather than null from the getters.
     */
    private List<Event> eventConfigs = new ArrayList<>();
    private List<Stage> stageConfigs = new ArrayList<>();
    private List<Tournament> tournamentConfigs = new ArrayList<>();

    /**
     * The arguments overwrite the empty defaults as given, without copying or null checks, so a
     * null argument makes the matching getter return null.
     */
    public SportContentConfig(List<Event> eventConfigs, List<Stage> stageConfigs, List<Tournament> tournamentConfigs) {
        this.eventConfigs = eventConfigs;
        this.stageConfigs = stageConfigs;
        this.tournamentConfigs = tournamentConfigs;
    }

    public SportContentConfig() {

    }

    public List<Event> getEventConfigs() {
        return eventConfigs;
    }

    public List<Stage> getStageConfigs() {
        return stageConfigs;
    }

    public List<Tournament> getTournamentConfigs() {
        return tournamentConfigs;
    }

    /**
     * A key/value pair set only through its constructor, separate from AuthResource.Resource;
     * Event and Stage hold lists of these, and KEY_ROUTE is the "route" key string.
     */
    public static class Resource {

        public static final String KEY_ROUTE = "route";

        private String key;
        private String value;

        public Resource(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Settings for one event: id and eventId are kept as separate fields, along with resources,
     * URL tabs, a radio flag and a route profile colour.
     */
    public static class Event {

        private String id;
        /**
         * Boxed so that it can be absent; unboxing it into an int without a null check throws a
         * NullPointerException for events with no stage number.
         */
        private Integer stageNumber;
        private String name;
        private String eventId;
        private String sportId;
        private String startTime;
        private String endTime;
        private List<Resource> resources;
        private List<UrlTab> urlTabs;
        private boolean hasRadio;
        private String routeProfileColor;

        public Event(String id, Integer stageNumber, String name, String eventId, String sportId, String startTime, String endTime,
                     List<Resource> resources, List<UrlTab> urlTabs, boolean hasRadio, String routeProfileColor) {
            this.id = id;
            this.stageNumber = stageNumber;
            this.name = name;
            this.eventId = eventId;
            this.sportId = sportId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.resources = resources;
            this.urlTabs = urlTabs;
            this.hasRadio = hasRadio;
            this.routeProfileColor = routeProfileColor;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public Integer getStageNumber() {
            return stageNumber;
        }

        public boolean hasRadio() {
            return hasRadio;
        }

        public String getEventId() {
            return eventId;
        }

        public String getSportId() {
            return sportId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<Resource> getResources() {
            return resources;
        }

        public List<UrlTab> getUrlTabs() {
            return urlTabs;
        }

        public String getRouteProfileColor() {
            return routeProfileColor;
        }

        /**
         * Parses on every call with parseDateTime rather than the parseDate used for
         * FrontpageTournament dates; the result for null or malformed strings depends on that
         * method.
         */
        public DateTime getParsedStartTime() {
            return DateTimeFormatter.parseDateTime(startTime);
        }

        public DateTime getParsedEndTime() {
            return DateTimeFormatter.parseDateTime(endTime);
        }
    }

    /**
     * Per-stage resources keyed by sportId and stageId; it has only the default constructor and no
     * setters, so its fields can only be filled reflectively, for example by a JSON mapper.
     */
    public static class Stage {

        private String sportId;
        private String stageId;
        private List<Resource> resources;

        public String getStageId() {
            return stageId;
        }

        public String getSportId() {
            return sportId;
        }

        public List<Resource> getResources() {
            return resources;
        }
    }

    /**
     * Links a tournament id to a URL; like Stage, it has only getters, so its values come from
     * reflective population.
     */
    public static class Tournament {

        private String tournamentId;
        private String url;

        public String getTournamentId() {
            return tournamentId;
        }

        public String getUrl() {
            return url;
        }
    }
}
