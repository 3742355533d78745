/*
 * Parses date-time text into ZonedDateTime and labels it with Danish relative day words, falling
 * back to the given formatter.
 */
package unnamed

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

fun String.toZonedDateTime(): ZonedDateTime {
    return ZonedDateTime.parse(this)
}

fun ZonedDateTime.fuzzyDate(formatter: DateTimeFormatter): String {
    // Today is taken in the event's own zone, so both dates share one calendar.
    val today = ZonedDateTime.now(zone).toLocalDate()
    val eventDate = this.toLocalDate()
    val hour = this.hour

    return when (eventDate) {
        today -> {
            if (hour in 0..18) {
                "I dag"
            } else {
                "I aften"
            }
        }

        today.plusDays(1) -> {
            // An event tomorrow at 03:00 counts as tonight; from 06:00 on it counts as tomorrow.
            if (hour in 0..5) {
                "I nat"
            } else {
                "I morgen"
            }
        }

        today.minusDays(1) -> {
            "I g\u00e5r"
        }

        else -> {
            this.format(formatter)
        }
    }
}
