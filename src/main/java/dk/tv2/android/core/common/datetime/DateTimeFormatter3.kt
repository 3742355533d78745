package dk.tv2.android.core.common.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Danish date and time texts. */
object DateTimeFormatter3 {

    private val danish = Locale("da", "DK")

    /** For example "onsdag 16. december"; extraSpace puts two spaces after the weekday. */
    fun Date.getDayDateMonthMedium(extraSpace: Boolean): String {
        val pattern = if (extraSpace) "EEEE  d. MMMM" else "EEEE d. MMMM"
        return SimpleDateFormat(pattern, danish).format(this)
    }

    /** The time of day of epoch millis, for example "20:00". */
    fun Long.getShortTime(): String = SimpleDateFormat("HH:mm", danish).format(Date(this))

    fun Long.isAfterNow(): Boolean = this > System.currentTimeMillis()

    fun Long.isBeforeNow(): Boolean = this < System.currentTimeMillis()
}
