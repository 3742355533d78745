/*
 * Formats an epoch-millisecond timestamp as a day-month-year string in CET, whatever the device
 * zone is; for example 0 (midnight UTC, 1 January 1970, which is 01:00 in CET) becomes 01-01-1970.
 */
package dk.tv2.player.adobe.heartbeat

import dk.tv2.player.core.utils.time.DateFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class HeartbeatDateFormatter : DateFormatter {

    override fun format(mills: Long): String {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls or threads.
        val format = SimpleDateFormat(FORMAT, Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone(TIME_ZONE)
        }

        val calendar = Calendar.getInstance().apply { timeInMillis = mills }

        return format.format(calendar.time)
    }

    companion object {
        private const val FORMAT = "dd-MM-yyyy"
        private const val TIME_ZONE = "CET"
    }
}
