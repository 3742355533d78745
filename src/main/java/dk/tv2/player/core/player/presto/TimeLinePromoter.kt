/*
 * Forwards each timeline change from the player to every listener currently in its list. Listeners
 * are added and removed through addListener and removeListener.
 */
package dk.tv2.player.core.player.presto

import com.castlabs.android.player.TimelineListener
import com.google.android.exoplayer2.Timeline

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.utils.extension.register

class TimeLinePromoter : TimelineListener {

    private val listeners = mutableListOf<Player.TimeLineListener>()

    override fun onTimelineChanged(timeline: Timeline) {
        listeners.forEach { it.onTimelineChanged(timeline) }
    }

    /**
     * Period changes are received here only because the interface requires it; they are dropped
     * and not passed to listeners.
     */
    override fun onPeriodChanged(period: Timeline.Period?) {
    }

    fun addListener(listener: Player.TimeLineListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: Player.TimeLineListener) {
        listeners.remove(listener)
    }
}
