/*
 * Turns the view-model's onAction into a plain function value by passing each action through
 * unchanged.
 */
package dk.tv2.sport.broadcastschedule

internal class BroadcastScheduleOnAction(
    private val receiver: BroadcastScheduleViewModel
) : Function1<BroadcastScheduleAction, Unit> {
    override fun invoke(p1: BroadcastScheduleAction) {
        receiver.onAction(p1)
    }
}
