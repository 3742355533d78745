/*
 * Does the same capture as the SideEffect in ConstraintLayoutContent, as a callable object. Each
 * call clones the scope's container into a RawConstraintSet. While either state is null, it puts
 * that set into start and end; otherwise it offers the set on channel without suspending.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(element = set)
        } else {
            start.value = set
            end.value = start.value
        }
    }
}
