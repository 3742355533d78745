/*
 * Converts the controller's playback position from microseconds to the requested unit,
 * milliseconds by default, and returns -1 when the position is negative; for example, 1,500,000 µs
 * gives 1500 ms.
 */
package dk.tv2.player.core.player.presto

import com.castlabs.android.player.PlayerController

import java.util.concurrent.TimeUnit

internal object PrestoPositionResolver {
    private const val UNKNOWN = -1L

    fun getPosition(
        controller: PlayerController,
        unit: TimeUnit = TimeUnit.MILLISECONDS
    ): Long {
        val now = controller.position
        return when {
            now < 0 -> UNKNOWN
            else -> unit.convert(now, TimeUnit.MICROSECONDS)
        }
    }
}
