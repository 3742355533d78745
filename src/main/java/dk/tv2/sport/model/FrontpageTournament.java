/*
 * Describes one tournament shown on the front page, filled either by Gson from the JSON keys named
 * in the annotations or by one of two constructors that set different subsets of fields. The short
 * constructor sets the title, the identifiers and a position index. The long one sets the stage,
 * dates, country, event count and optional cycling general standings, and leaves index at 0. Dates
 * stay as raw strings and are parsed on each call, and the winner is either an explicit value or
 * is taken from the standings.
 */
package dk.tv2.sport.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dk.tv2.sport.model.sport.cycling.CyclingResult;
import dk.tv2.sport.util.DateTimeFormatter;

import java.util.List;

import org.joda.time.DateTime;

public class FrontpageTournament {
    private static final String LOG_TAG = "FrontpageTournament";

    @SerializedName("sport_identifier")
    private String sportIdentifier;
    @SerializedName("section_identifier")
    private String sectionIdentifier;
    @SerializedName("tournament_identifier")
    private String tournamentIdentifier;
    @SerializedName("stage_identifier")
    private String stageIdentifier;
    @SerializedName("country_id")
    private String countryId;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("stop_date")
    private String stopDate;
    @SerializedName("event_count")
    private int eventCount;

    /**
     * Has no SerializedName, so Gson reads it under the field's own name; when it is null or
     * empty, getWinner cannot derive a leader from it.
     */
    private List<CyclingResult> cyclingGeneralStandings;

    private String title;
    private int distance;
    private String winner;
    private int index;

    /**
     * Leaves the dates, country and standings null, so the date parsers receive null, and
     * getWinner returns null unless winner is set.
     */
    public FrontpageTournament(@NonNull String title, @NonNull String tournamentIdentifier, @NonNull String sportIdentifier, @NonNull String sectionIdentifier, int index) {
        this.title = title;
        this.tournamentIdentifier = tournamentIdentifier;
        this.sportIdentifier = sportIdentifier;
        this.sectionIdentifier = sectionIdentifier;
        this.index = index;
    }

    /**
     * stageIdentifier is the only reference parameter not marked NonNull, so callers may pass null
     * for tournaments without a stage; index is not set and stays 0.
     */
    public FrontpageTournament(@NonNull String title,  String stageIdentifier, @NonNull String tournamentIdentifier, @NonNull String sportIdentifier, @NonNull String sectionIdentifier, @NonNull String startDate, @NonNull String stopDate, @NonNull String countryName, @NonNull String countryId, int eventCount, @Nullable List<CyclingResult> cyclingGeneralStandings) {
        this.title = title;
        this.tournamentIdentifier = tournamentIdentifier;
        this.stageIdentifier = stageIdentifier;
        this.sportIdentifier = sportIdentifier;
        this.sectionIdentifier = sectionIdentifier;
        this.startDate = startDate;
        this.stopDate = stopDate;
        this.countryName = countryName;
        this.countryId = countryId;
        this.eventCount = eventCount;
        this.cyclingGeneralStandings = cyclingGeneralStandings;
    }

    public String getTitle() {
        return title;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getDistance() {
        return distance;
    }

    public int getIndex() {
        return index;
    }

    public String getSectionIdentifier() {
        return sectionIdentifier;
    }

    public String getSportIdentifier() {
        return sportIdentifier;
    }

    public String getTournamentIdentifier() {
        return tournamentIdentifier;
    }

    public String getStageIdentifier() {
        return stageIdentifier;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    /**
     * Parses on every call instead of caching; the accepted format and the result for null or
     * malformed input are whatever DateTimeFormatter.parseDate does.
     */
    public DateTime getParsedStartDate() {
        return DateTimeFormatter.parseDate(startDate);
    }

    public DateTime getParsedStopDate() {
        return DateTimeFormatter.parseDate(stopDate);
    }

    public int getEventCount() {
        return eventCount;
    }

    /**
     * An explicit winner takes precedence; otherwise the first standings entry is treated as the
     * leader, so the list must be in rank order. For example, standings [A, B] with no winner
     * yields A's participant name, and an empty list yields null.
     */
    @Nullable
    public String getWinner() {
        if (winner != null) return winner;
        if (cyclingGeneralStandings != null && !cyclingGeneralStandings.isEmpty()) return cyclingGeneralStandings.get(0).getParticipant().getName();
        return null;
    }
}
