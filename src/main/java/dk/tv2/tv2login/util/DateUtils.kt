/*
 * Formats a non-null date as a Danish long date, with weekday and month written out, and returns
 * an empty string for null.
 */
package dk.tv2.tv2login.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    val LOCALE_DK = Locale("da", "DK")
    val LONG_DATE_FORMAT = SimpleDateFormat("EEEE dd MMMM yyyy", LOCALE_DK)

    fun getLongDate(date: Date?): String {
        date?.let {
            return LONG_DATE_FORMAT.format(it)
        }

        return ""
    }
}
