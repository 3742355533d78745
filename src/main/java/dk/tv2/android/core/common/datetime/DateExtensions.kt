package dk.tv2.android.core.common.datetime

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

/** The days from this date up to, not including, end. */
fun LocalDate.getRangeUntil(end: LocalDate): List<LocalDate> =
    generateSequence(this) { it.plusDays(1) }.takeWhile { it.isBefore(end) }.toList()

@JvmName("rangeUntil")
fun getRangeUntil(start: LocalDate, end: LocalDate): List<LocalDate> = start.getRangeUntil(end)

/** Two lines for a date picker: "I dag" or the short weekday, then day and month, e.g. "ons\n16/12". */
fun getSelectorDay(date: LocalDate): String {
    val danish = Locale("da", "DK")
    val day = if (date == LocalDate.now()) "I dag" else date.dayOfWeek.getDisplayName(TextStyle.SHORT, danish)
    return "$day\n${date.dayOfMonth}/${date.monthValue}"
}

/** The local date of epoch millis in the device's time zone. */
fun Long.toLocalDate(): LocalDate = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

/** Epoch millis of this local date-time in the device's time zone. */
fun LocalDateTime.toMillis(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
