package dk.tv2.android.core.common.ticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Runs an action at once and then every intervalMillis, in the scope, until cancelled. */
class OldTicker(private val intervalMillis: Long, private val scope: CoroutineScope) {
    private var job: Job? = null

    fun startTicker(action: () -> Unit) {
        cancelTicker()
        job = scope.launch {
            while (isActive) {
                action()
                delay(intervalMillis)
            }
        }
    }

    fun cancelTicker() {
        job?.cancel()
        job = null
    }

    fun stop() = cancelTicker()
}
