/*
 * Disposable effect result that cancels the ticker when the effect leaves composition or restarts.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.runtime.DisposableEffectResult
import dk.tv2.android.core.common.ticker.OldTicker

class TickerDisposable(private val oldTicker: OldTicker) : DisposableEffectResult {
    override fun dispose() {
        oldTicker.cancelTicker()
    }
}
