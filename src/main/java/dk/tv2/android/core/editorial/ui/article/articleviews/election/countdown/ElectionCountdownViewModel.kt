/*
 * Runs one ticking coroutine per started target and publishes the remaining Duration in a
 * StateFlow that the countdown view reads.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.election.countdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Counts down, once a second, to a moment; zero once it has passed, null for an unreadable one. */
@HiltViewModel
class ElectionCountdownViewModel @Inject constructor() : ViewModel() {

    private val _remaining = MutableStateFlow<Duration?>(null)
    val remaining: StateFlow<Duration?> = _remaining.asStateFlow()

    /**
     * Only the latest ticker is kept, so a new start replaces the running loop instead of adding a
     * second one.
     */
    private var job: Job? = null

    /** until is an ISO-8601 instant such as 2026-11-03T20:00:00Z. */
    fun start(until: String) {
        // An unparseable string returns before the cancel, so any countdown already running and
        // its value remain.
        val target = runCatching { Instant.parse(until) }.getOrNull() ?: return
        job?.cancel()
        job = viewModelScope.launch {
            while (isActive) {
                val left = Duration.between(Instant.now(), target)
                // A past target is clamped to zero, and the loop stops after publishing it. A
                // target of exactly now gives a zero Duration, which is not negative, so one more
                // tick follows before the loop stops.
                _remaining.value = if (left.isNegative) Duration.ZERO else left
                if (left.isNegative) break
                // Each displayed value is recomputed from the clock, not counted down, so a late
                // tick does not add up error.
                delay(TICK_MILLIS)
            }
        }
    }

    private companion object {
        const val TICK_MILLIS = 1_000L
    }
}
