/*
 * Formats an epoch-millisecond timestamp in CET as a 12-hour clock time with an AM/PM marker, a
 * literal pipe and the English weekday name; for example 0 becomes 01:00 AM|Thursday.
 */
package dk.tv2.player.adobe.heartbeat

import dk.tv2.player.core.utils.time.TimeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class HeartbeatTimeFormatter : TimeFormatter {

    override fun format(mills: Long): String {
        val format = SimpleDateFormat(FORMAT, Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone(TIME_ZONE)
        }

        val calendar = Calendar.getInstance().apply { timeInMillis = mills }

        return format.format(calendar.time)
    }

    companion object {
        /**
         * KK counts hours from 00 to 11, so noon prints as 00:00 PM.
         */
        private const val FORMAT = "KK:mm aa|EEEE"
        private const val TIME_ZONE = "CET"
    }
}
