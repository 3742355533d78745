/*
 * Tracks how far a collapsing app bar is pushed up by taking vertical scroll before the scrolling
 * child gets it. Only onPreScroll has its own logic. It updates appBarOffset and offsetPercentage,
 * which are Compose state, so any UI that reads them recomposes.
 */
package dk.tv2.sport.ui.teamsport.event.topbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

class CollapsingAppBarNestedScrollConnection(
    val appBarMaxHeightPx: Int,
): NestedScrollConnection {
    /**
     * This is the bar's travel range. A max height of 400 gives 280.
     */
    val realAppbarHeight = appBarMaxHeightPx - 120f

    var appBarOffset: Int by mutableIntStateOf(0)
        private set

    var offsetPercentage: Float by mutableFloatStateOf(0f)
        private set

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        val offset = appBarOffset + delta
        val previousOffset = appBarOffset
        // With a max of 400, an offset of 0 and a delta of -50 give -50. At -280, a further -50
        // stays clamped and consumes nothing.
        appBarOffset = offset.toInt().coerceIn(-appBarMaxHeightPx + 120, 0)
        val consumed = appBarOffset - previousOffset
        // An offset of -140 over 280 gives 0.5.
        offsetPercentage = abs(appBarOffset / realAppbarHeight)

        // Only the part the bar moved is consumed. The child gets the rest.
        return Offset(0f, consumed.toFloat())
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return super.onPostScroll(consumed, available, source)
    }
}
