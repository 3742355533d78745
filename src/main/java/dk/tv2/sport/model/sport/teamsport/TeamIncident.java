/*
 * One match incident with its side, timing, participant name, code, type, name and detail, plus
 * string codes for incident types across several sports. Parceler's BEAN serialization with the
 * annotated constructor lets TeamIncident$$Parcelable write it through the getters and rebuild it
 * through the constructor, while Gson fills the same fields from JSON. SoccerWrapper,
 * HandballWrapper and IceHockeyWrapper each hold one sport's incident list under their own key.
 */
package dk.tv2.sport.model.sport.teamsport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class TeamIncident {

    /**
     * The codes are Strings because the type field is a String, so any matching against them
     * compares text, not numbers.
     */
    public static final String TYPE_MATCH_START = "-1";

    public static final String TYPE_TEXT_DIVIDER = "-10";

    public static final String TYPE_SUBSTITUTION = "20";

    public static final String TYPE_REGULAR_GOAL = "7";
    public static final String TYPE_ASSIST = "34";
    public static final String TYPE_PENALTY = "8";
    public static final String TYPE_MISSED_PENALTY = "9";
    public static final String TYPE_OWN_GOAL = "10";
    public static final String TYPE_YELLOW_CARD = "14";
    public static final String TYPE_YELLOW_CARD_2 = "15";
    public static final String TYPE_RED_CARD = "16";
    public static final String TYPE_EXTRA_TIME_GOAL = "18";
    public static final String TYPE_EXTRA_TIME_MISSED_PENALTY = "19";
    public static final String TYPE_PENALTY_SHOOTOUT_MISSED = "11";
    public static final String TYPE_PENALTY_SHOOTOUT_SCORED = "12";

    public static final String TYPE_EXCLUSION = "30";

    public static final String TYPE_POWER_PLAY_GOAL = "21";
    public static final String TYPE_SHORT_HANDED_GOAL = "22";
    public static final String TYPE_SUSPENSION_2_MIN = "23";
    public static final String TYPE_SUSPENSION_5_MIN = "24";
    public static final String TYPE_SUSPENSION_10_MIN = "25";
    private String id;
    private String name;
    private String code;
    private String detail;
    /**
     * Gson maps the JSON key isHomeTeam to this field, while the accessor is isHomeTeam().
     */
    @SerializedName("isHomeTeam")
    private boolean homeTeam;
    private int elapsed;
    private int incidentMinute;
    private String participantName;
    private String type;

    /**
     * Parceler rebuilds incidents through this constructor, and TeamIncident$$Parcelable passes
     * arguments in this exact order, so reordering the parameters means changing its read method
     * as well.
     */
    @ParcelConstructor
    public TeamIncident(String id, boolean homeTeam, int elapsed, int incidentMinute, String participantName, String code, String type, String name, String detail) {
        this.id = id;
        this.homeTeam = homeTeam;
        this.elapsed = elapsed;
        this.incidentMinute = incidentMinute;
        this.participantName = participantName;
        this.code = code;
        this.type = type;
        this.name = name;
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public boolean isHomeTeam() {
        return homeTeam;
    }

    public int getElapsed() {
        return elapsed;
    }

    public int getIncidentMinute() {
        return incidentMinute;
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Each wrapper holds only its own sport's list; SoccerWrapper reads soccerIncidents and
     * nothing else.
     */
    public static class SoccerWrapper {

        private List<TeamIncident> soccerIncidents;

        public List<TeamIncident> getSoccerIncidents() {
            return soccerIncidents;
        }
    }

    public static class HandballWrapper {

        private List<TeamIncident> handballIncidents;

        public List<TeamIncident> getHandballIncidents() {
            return handballIncidents;
        }
    }

    public static class IceHockeyWrapper {

        /**
         * Gson reads the key icehockeyIncidents, with a lowercase h, into this camel-case field.
         */
        @SerializedName(value = "icehockeyIncidents")
        private List<TeamIncident> iceHockeyIncidents;

        public List<TeamIncident> getIceHockeyIncidents() {
            return iceHockeyIncidents;
        }
    }

}
