package dk.tv2.android.core.ui.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the teasers show them, in the default time zone: "I dag", "I går" or the day and
 * month, followed by the time when asked for.
 */
object DateTimeFormatter {
    private const val HOUR_IN_MILLIS = 60 * 60 * 1000L
    private val danish = Locale("da", "DK")

    /** True for a date less than an hour before now, a future date included. */
    fun isLessThanHourAgo(date: Date): Boolean = System.currentTimeMillis() - date.time < HOUR_IN_MILLIS

    @Suppress("UNUSED_PARAMETER")
    fun getDateTime(context: Context, date: Date, includeTime: Boolean): String {
        val day = when (daysBeforeToday(date)) {
            0 -> "I dag"
            1 -> "I går"
            else -> SimpleDateFormat("d. MMM", danish).format(date)
        }
        return if (includeTime) "$day ${SimpleDateFormat("HH:mm", danish).format(date)}" else day
    }

    private fun daysBeforeToday(date: Date): Int {
        val today = Calendar.getInstance().apply { startOfDay() }
        val then = Calendar.getInstance().apply { time = date; startOfDay() }
        // Rounded, as a day across a daylight-saving change is 23 or 25 hours long.
        return Math.round((today.timeInMillis - then.timeInMillis).toDouble() / (24 * HOUR_IN_MILLIS)).toInt()
    }

    private fun Calendar.startOfDay() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
