/*
 * Abstract tournament stage with id, name, date range, gender, push tag and country; subclasses
 * supply sport-specific Properties. Dates are kept as raw strings and parsed by DateTimeFormatter
 * on every call to the parsed getters, whose results are @Nullable.
 */
package dk.tv2.sport.model.sport.teamsport;

import androidx.annotation.Nullable;

import dk.tv2.sport.model.sport.Country;
import dk.tv2.sport.util.DateTimeFormatter;

import org.joda.time.DateTime;

public abstract class TeamStage {

    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String gender;
    private String pushTag;
    private Country country;

    public TeamStage() {
    }

    /**
     * Sets only id and name; dates, gender, push tag and country stay null.
     */
    public TeamStage(String id, String name) {
        this.id = id;
        this.name = name;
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

    public String getGender() {
        return gender;
    }

    public Country getCountry() {
        return country;
    }

    public String getPushTag() {
        return pushTag;
    }

    /**
     * Parses again on every call; nothing is cached, so a caller using the value repeatedly should
     * keep the result.
     */
    @Nullable
    public DateTime getParsedStartDate() {
        return DateTimeFormatter.parseDateTime(startDate);
    }

    @Nullable
    public DateTime getParsedEndDate() {
        return DateTimeFormatter.parseDateTime(endDate);
    }

    public abstract Properties getStageProperties();

    /**
     * Stage flags and a ranking, which read false or 0 when unset.
     */
    public static class Properties {
        private boolean cup;
        private boolean international;
        private boolean live;
        private int ranking;

        public boolean isInternational() {
            return international;
        }

        public boolean isCup() {
            return cup;
        }

        public boolean isLive() {
            return live;
        }

        public int getRanking() {
            return ranking;
        }
    }

}
