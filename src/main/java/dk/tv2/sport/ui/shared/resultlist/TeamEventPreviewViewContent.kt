/*
 * Composes one team event preview row in a ConstraintLayout scope: a status column on the left,
 * the team view in the middle and a notification control on the right. Each part is tied to a
 * reference that is created again on every composition. The row's texts, active flag, teams, id
 * and push state come from the TeamEventPreview. The action callback goes only to the notification
 * view. After composing, a side effect hands the resulting constraint set to the sender, which
 * either fills the start and end states or sends the set to the channel.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.Team
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.sport.util.ViewAction
import kotlinx.coroutines.channels.Channel

internal class TeamEventPreviewViewContent(@JvmField val contentTracker: MutableState<Unit>,
                                          @JvmField val compositionSource: Ref<CompositionSource>,
                                          @JvmField val scope: ConstraintLayoutScope,
                                          @JvmField val channel: Channel<RawConstraintSet>,
                                          @JvmField val start: MutableState<RawConstraintSet?>,
                                          @JvmField val end: MutableState<RawConstraintSet?>,
                                          @JvmField val teamEventPreview: TeamEventPreview,
                                          @JvmField val action: Function1<ViewAction, Unit>) {
    @Composable
    operator fun invoke() {
        // The tracker state is written on every composition, so anything reading contentTracker
        // sees this content run each time.
        contentTracker.value = Unit
        // The source is claimed as Content only while it is still Unknown, so a value set earlier
        // is kept.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting drops the previous composition's references, so createRefs hands out its
        // references again in the same order.
        scope.reset()
        val refs = scope.createRefs()
        // In order, the three destructured references are the status column, the team view and the
        // notification view. The constraint objects below hold on to them.
        val status = refs.component1()
        val teamOne = refs.component2()
        val notification = refs.component3()
        val stateText = teamEventPreview.state.stateText
        val detailText = teamEventPreview.state.detailText
        val active: Boolean = teamEventPreview.state.isActive
        StatusColumn(stateText, detailText, active, with(scope) { Modifier.constrainAs(status, TeamEventPreviewViewStatusConstraints) })
        val p1: Team = teamEventPreview.p1
        val p2: Team = teamEventPreview.p2
        // This is remembered with both references as keys, so the same constraint object is reused
        // until status or notification changes.
        val teamConstraints = remember(status, notification) { TeamEventPreviewViewTeamConstraints(status, notification) }
        TeamView(p1, p2, with(scope) { Modifier.constrainAs(teamOne, teamConstraints) })
        val id = teamEventPreview.id
        // Notifications can only be toggled for events that have not finished yet
        val notificationAvailable: Boolean = if (teamEventPreview.state.eventState == EventStateEnum.NOTSTARTED || teamEventPreview.state.eventState == EventStateEnum.INPROGRESS) true else false
        val notificationConstraints = remember(teamOne) { TeamEventPreviewViewNotificationConstraints(teamOne) }
        // The notification view is fixed at 32dp tall. The view also receives the availability
        // flag, the event's current push setting and the action callback unchanged.
        NotificationView(id, with(scope) { Modifier.constrainAs(notification, notificationConstraints) }.height(32.dp), notificationAvailable, teamEventPreview.isPushEnabled, action)
        // The sender is remembered per scope and channel, so it keeps the start and end states
        // from the first composition with that pair.
        SideEffect(remember(scope, channel) { TeamEventPreviewViewConstraintSetSender(scope, start, end, channel) })
    }

}
