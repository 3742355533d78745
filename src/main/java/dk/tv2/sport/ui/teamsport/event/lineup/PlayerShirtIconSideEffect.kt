/*
 * Snapshots the constraint layout after a composition. The first snapshot seeds both the start and
 * end states, and each later snapshot goes to a channel for another consumer.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class PlayerShirtIconSideEffect(
    private val scope: ConstraintLayoutScope, 
    private val start: MutableState<RawConstraintSet?>, 
    private val end: MutableState<RawConstraintSet?>, 
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    // Stores the first constraint set, afterwards sends every new one through the channel
    override operator fun invoke() {
        // Cloning copies the container so later changes to the scope do not alter the stored or
        // sent sets.
        val currentConstraintSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(currentConstraintSet)
        } else {
            start.value = currentConstraintSet
            end.value = start.value
        }
    }
}
