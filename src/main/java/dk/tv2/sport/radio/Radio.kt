/*
 * Holds a radio event whose start and end are epoch seconds, exposed as DateTime by converting to
 * milliseconds.
 */
package dk.tv2.sport.radio

import org.joda.time.DateTime

class Radio(
        val tournamentName: String,
        val eventTitle: String,
        val tournamentId: String,
        val dateFrom: Long,
        val dateTo: Long,
        val url: String
) {

    val start: DateTime
        get() = DateTime(dateFrom * 1000)

    val end: DateTime
        get() = DateTime(dateTo * 1000)

    val isLive: Boolean
        get() {
            val now = DateTime().millis / 1000
            // Live strictly inside a one-second margin: with dateFrom 100 and dateTo 200, now from
            // 101 to 199 counts.
            return dateFrom + 1 <= now && dateTo - 1 >= now
        }
}
