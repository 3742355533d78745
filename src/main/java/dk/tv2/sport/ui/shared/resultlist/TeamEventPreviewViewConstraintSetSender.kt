/*
 * Takes a snapshot of the preview row's constraint layout and either fills the start and end
 * constraint-set states or, once both hold a set, offers the snapshot to a channel. The content
 * class runs it as a side effect after each composition.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TeamEventPreviewViewConstraintSetSender(@JvmField val scope: ConstraintLayoutScope,
                                                      @JvmField val start: MutableState<RawConstraintSet?>,
                                                      @JvmField val end: MutableState<RawConstraintSet?>,
                                                      @JvmField val channel: Channel<RawConstraintSet>) : Function0<Unit> {
    override fun invoke() {
        // The set wraps a clone of the scope's container object, not the object the scope keeps
        // using.
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend never suspends, and its result is ignored here, so a snapshot the channel
            // refuses is simply dropped.
            channel.trySend(set)
        } else {
            // When either state is still null, both states get this same snapshot.
            start.value = set
            end.value = start.value
        }

    }

}
