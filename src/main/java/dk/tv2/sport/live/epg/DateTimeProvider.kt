/*
 * Formats today's date as a yyyy-MM-dd string in the default time zone, and turns epoch seconds
 * into Joda DateTime values.
 */
package dk.tv2.sport.live.epg

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class DateTimeProvider {

    private companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }

    val currentDateString: String
        get() {
            return DateTimeFormat.forPattern(DATE_PATTERN).print(DateTime.now())
        }

    /**
     * Epoch seconds are scaled to the milliseconds DateTime expects.
     */
    fun getDateTime(seconds: Long):DateTime = DateTime(TimeUnit.SECONDS.toMillis(seconds))
}
