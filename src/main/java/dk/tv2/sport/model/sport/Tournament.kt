/*
 * Tournament record whose start and end dates are kept as strings and parsed only on request.
 */
package dk.tv2.sport.model.sport

import dk.tv2.sport.util.DateTimeFormatter
import org.joda.time.DateTime

class Tournament (val id: String, val name: String, val gender: String, val season: String, val startDate: String, val endDate: String) {

    /**
     * Re-parsed on every read and not cached; the result may be null.
     */
    val parsedStartDate: DateTime?
        get() = DateTimeFormatter.parseDateTime(startDate)

    val parsedEndDate: DateTime?
        get() = DateTimeFormatter.parseDateTime(endDate)

    class Wrapper(val tournament: Tournament)
}
