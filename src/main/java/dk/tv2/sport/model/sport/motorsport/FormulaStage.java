/*
 * Motorsport stage with id, name, raw start and end date strings, driver standings, gender and
 * Country, and no setters. Parceler builds it through the annotated constructor. The parsed date
 * getters convert the stored strings through DateTimeFormatter.parseDate on every call.
 */
package dk.tv2.sport.model.sport.motorsport;

import dk.tv2.sport.model.sport.Country;
import dk.tv2.sport.util.DateTimeFormatter;

import java.util.List;

import org.joda.time.DateTime;
import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public class FormulaStage {

    private String id;

    private String name;

    private String startDate;

    private String endDate;

    private List<FormulaStanding> motorsportDriverStandings;

    private String gender;

    private Country country;

    /**
     * The parameter order must match the arguments that FormulaStage$$Parcelable.read passes.
     */
    @ParcelConstructor
    public FormulaStage(String id, String name, String startDate, String endDate, List<FormulaStanding> motorsportDriverStandings, String gender, Country country) {
        this.id = id;
        this.name =name;
        this.startDate = startDate;
        this.endDate = endDate;
        this.motorsportDriverStandings = motorsportDriverStandings;
        this.gender = gender;
        this.country = country;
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

    public List<FormulaStanding> getMotorsportDriverStandings() {
        return motorsportDriverStandings;
    }

    public String getGender() {
        return gender;
    }

    public Country getCountry() {
        return country;
    }

    /**
     * Parses anew on each call; nothing is cached, so repeated calls repeat the work.
     */
    public DateTime getParsedStartDate() {
        return DateTimeFormatter.parseDate(this.startDate);
    }

    /**
     * Same as the start date: the end date string is parsed on each call.
     */
    public DateTime getParsedEndDate() {
        return DateTimeFormatter.parseDate(this.endDate);
    }

    /**
     * Public-field holders for a single stage and for a list of stages. Unlike the other fields of
     * this class, they have no getters.
     */
    public static class Wrapper {
        public FormulaStage motorsportStage;
    }

    public static class ListWrapper {
        public List<FormulaStage> motorsportStages;
    }
}
