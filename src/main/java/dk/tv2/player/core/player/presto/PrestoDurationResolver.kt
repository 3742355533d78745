/*
 * Reads the controller's duration as microseconds and converts it to the requested unit,
 * milliseconds by default, returning -1 for any negative value; for example, 5,000,000 µs gives
 * 5000 ms.
 */
package dk.tv2.player.core.player.presto

import com.castlabs.android.player.PlayerController

import java.util.concurrent.TimeUnit

internal object PrestoDurationResolver {
    private const val UNKNOWN = -1L

    fun getDuration(
        controller: PlayerController,
        unit: TimeUnit = TimeUnit.MILLISECONDS
    ): Long {
        val duration = controller.duration
        return when {
            duration < 0 -> UNKNOWN
            else -> unit.convert(duration, TimeUnit.MICROSECONDS)
        }
    }
}
