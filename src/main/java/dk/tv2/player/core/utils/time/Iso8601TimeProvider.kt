/*
 * Formats the current time from the injected TimeProvider as a UTC string in a compact ISO 8601
 * style, building a new SimpleDateFormat on every call.
 */
package dk.tv2.player.core.utils.time

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class Iso8601TimeProvider(private val timeProvider: TimeProvider) {

    fun currentIso8061Time(): String {
        val simpleDateFormat = SimpleDateFormat(ISO_8601_DATE_TIME_FORMAT, Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone(TIME_ZONE_UTC)
        return simpleDateFormat.format(timeProvider.getTime())
    }

    private companion object {
        /**
         * Date digits have no separators, the time uses colons, and Z prints a numeric offset,
         * which is +0000 here because the zone is UTC.
         */
        const val ISO_8601_DATE_TIME_FORMAT = "yyyyMMdd'T'HH:mm:ssZ"
        const val TIME_ZONE_UTC = "UTC"
    }
}
