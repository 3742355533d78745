/*
 * Click callback tied to one schedule item; invoking it passes that item's channel URL to the play
 * handler.
 */
package dk.tv2.sport.broadcastschedule

import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem

class PlayClickCallback(
    private val onPlayClicked: (String) -> Unit,
    private val item: BroadcastContentItem
) : () -> Unit {
    override fun invoke() {
        onPlayClicked(item.broadcastItem.channelUrl)
    }
}
