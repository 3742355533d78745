/*
 * Checks the schedule and results date helpers under a fixed Danish time zone. setUp pins the JVM
 * default zone to Europe/Copenhagen before each test, and tearDown restores the zone captured when
 * the test instance was created. millis turns a LocalDateTime into epoch milliseconds in that
 * zone, so the expected and computed values agree. The tests then cover formatting, the day
 * relative to today, live status and the date row.
 */
package dk.tv2.android.core.common.datetime

import dk.tv2.android.core.common.datetime.DateComparisonHelper.isLive
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isPastYesterday
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isToday
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isTomorrow
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isYesterday
import dk.tv2.android.core.common.datetime.DateTimeFormatter3.getDayDateMonthMedium
import dk.tv2.android.core.common.datetime.DateTimeFormatter3.getShortTime
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The day headers, times and date rows of the TV schedule and the results. */
class DateHelpersTest {
    /**
     * Read when the instance is built, before setUp changes the zone, so tearDown can put back
     * whatever zone other tests expect.
     */
    private val defaultZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(defaultZone)
    }

    /**
     * ZoneId.systemDefault is read on each call, so this follows the zone set in setUp. For
     * example, 20:00 on 16 December is 19:00 UTC in Copenhagen winter time.
     */
    private fun millis(dateTime: LocalDateTime) = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Test
    fun formatsInDanishLocalTime() {
        val start = millis(LocalDateTime.of(2026, 12, 16, 20, 0))
        assertEquals("20:00", start.getShortTime())
        assertEquals("onsdag 16. december", Date(start).getDayDateMonthMedium(extraSpace = false))
        assertEquals(start, LocalDateTime.of(2026, 12, 16, 20, 0).toMillis())
        assertEquals(LocalDate.of(2026, 12, 16), start.toLocalDate())
    }

    @Test
    fun tellsTheDayRelativeToToday() {
        // Noon keeps each instant well inside its calendar day, away from both midnights.
        fun day(offset: Long) = Date(millis(LocalDate.now().plusDays(offset).atTime(12, 0)))
        assertTrue(day(0).isToday())
        assertTrue(day(-1).isYesterday() && !day(-1).isPastYesterday())
        assertTrue(day(1).isTomorrow())
        assertTrue(day(-2).isPastYesterday())
        assertFalse(day(1).isToday() || day(0).isTomorrow())
    }

    @Test
    fun liveFromStartUntilEnd() {
        val now = System.currentTimeMillis()
        // A start one second ago with an end in one minute is live. A start one second ahead, or
        // an end one second ago, is not.
        assertTrue((now - 1000).isLive(now + 60_000))
        assertFalse((now + 1000).isLive(now + 60_000))
        assertFalse((now - 60_000).isLive(now - 1000))
    }

    @Test
    fun dateRowRunsUpToTheEndDay() {
        val today = LocalDate.now()
        // Six days back to seven ahead gives 13 dates, because the end day is left out: 6 before
        // today, today, and 6 after.
        val dates = getRangeUntil(today.minusDays(6), today.plusDays(7))
        assertEquals(13, dates.size)
        assertEquals(today.minusDays(6), dates.first())
        assertEquals(today.plusDays(6), dates.last())
        assertEquals("I dag", getSelectorDay(today).split("\n")[0])
        // Tomorrow's second label line is day/month without leading zeros, for example 3/1.
        assertEquals("${today.plusDays(1).dayOfMonth}/${today.plusDays(1).monthValue}", getSelectorDay(today.plusDays(1)).split("\n")[1])
    }
}
