/*
 * Formats a millisecond time as h:mm:ss when it spans at least one hour and as m:ss otherwise.
 * Negative input gets a leading minus.
 */
package dk.tv2.player.mobile.controls.formatter

import java.util.concurrent.TimeUnit
import kotlin.math.absoluteValue

object PlaybackTimeFormatter : TimeFormatter {
    private const val SECONDS_IN_MINUTES = 60
    private const val MINUTES_IN_HOURS = 60

    private const val FORM_LONG = "%d:%02d:%02d"
    private const val FORM_SHORT = "%d:%02d"
    private const val FORM_LONG_NEGATIVE = "-%d:%02d:%02d"
    private const val FORM_SHORT_NEGATIVE = "-%d:%02d"


    override fun format(timeMs: Long): String {
        // Each field is made absolute so the sign comes only from the chosen format string; for
        // example, 3725000 gives 1, 62 % 60 = 2 and 3725 % 60 = 5, so "1:02:05", while -65000
        // gives 0, 1 and 5, so "-1:05".
        val hours = Math.abs(TimeUnit.MILLISECONDS.toHours(timeMs))
        val minutes = Math.abs(TimeUnit.MILLISECONDS.toMinutes(timeMs) % MINUTES_IN_HOURS)
        val seconds = Math.abs(TimeUnit.MILLISECONDS.toSeconds(timeMs) % SECONDS_IN_MINUTES)

        return when {
            hours > 0 -> {
                String.format(
                    if (timeMs >= 0) FORM_LONG else FORM_LONG_NEGATIVE,
                    hours,
                    minutes.absoluteValue,
                    seconds.absoluteValue
                )
            }
            else -> {
                String.format(
                    if (timeMs >= 0) FORM_SHORT else FORM_SHORT_NEGATIVE,
                    minutes,
                    seconds.absoluteValue
                )
            }
        }
    }
}
