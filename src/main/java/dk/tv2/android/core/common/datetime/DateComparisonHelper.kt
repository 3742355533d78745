package dk.tv2.android.core.common.datetime

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Compares dates with today's date in the device's time zone. */
object DateComparisonHelper {

    private fun Date.localDate(): LocalDate = toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    fun Date.isToday(): Boolean = localDate() == LocalDate.now()

    fun Date.isYesterday(): Boolean = localDate() == LocalDate.now().minusDays(1)

    fun Date.isTomorrow(): Boolean = localDate() == LocalDate.now().plusDays(1)

    /** Before yesterday. */
    fun Date.isPastYesterday(): Boolean = localDate().isBefore(LocalDate.now().minusDays(1))

    /** Whether now lies from this start time (epoch millis) up to, not including, endTime. */
    fun Long.isLive(endTime: Long): Boolean {
        val now = Instant.now().toEpochMilli()
        return now in this until endTime
    }
}
