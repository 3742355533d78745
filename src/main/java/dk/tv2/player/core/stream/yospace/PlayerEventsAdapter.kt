/*
 * Turns player callbacks into Yospace PlayerState events on one event source, which a live session
 * reads once attachSession hands it over. Buffering, play, pause and finish events carry the last
 * stored playhead. Position updates are shifted by how far the live window has moved since the
 * first timeline, so the reported playhead keeps growing as the window slides. Until a timeline
 * arrives that shift is zero.
 */
package dk.tv2.player.core.stream.yospace

import com.google.android.exoplayer2.Timeline
import com.yospace.android.hls.analytic.SessionLive
import com.yospace.hls.player.PlaybackState
import com.yospace.hls.player.PlayerState
import com.yospace.util.event.EventSourceImpl

import dk.tv2.player.core.player.Player

class PlayerEventsAdapter(
    private val playerStateSource: EventSourceImpl<PlayerState> = EventSourceImpl()
) : Player.Listener, Player.TimeLineListener {

    private var currentPlayerWindow = 0L
    private var initialPlayerWindow = 0L
    private var currentPositionMs = 0

    override fun onBufferingStarted() {
        playerStateSource.notify(PlayerState(PlaybackState.BUFFERING_START, currentPositionMs, false))
    }

    override fun onBufferingFinished() {
        playerStateSource.notify(PlayerState(PlaybackState.BUFFERING_END, currentPositionMs, false))
    }

    override fun onPlaying() {
        playerStateSource.notify(PlayerState(PlaybackState.PLAYING, currentPositionMs, false))
    }

    override fun onPausing() {
        playerStateSource.notify(PlayerState(PlaybackState.PAUSED, currentPositionMs, false))
    }

    override fun onFinished() {
        playerStateSource.notify(PlayerState(PlaybackState.STOPPED, currentPositionMs, false))
        // With 0 stored, the first later update of 900 ms or more is sent.
        currentPositionMs = 0
    }

    override fun onPlaybackPositionChanged(newPositionMs: Long) {
        // Position relative to the first live window seen by this adapter
        val positionMs =
            (newPositionMs + (currentPlayerWindow - initialPlayerWindow)).toInt()
        // For example, with 900 stored, 1700 is held back and 1800 is sent. A drop to 400 is
        // always sent at once.
        if (positionMs - currentPositionMs >= MIN_TIME_DELTA || positionMs < currentPositionMs) {
            currentPositionMs = positionMs
            playerStateSource.notify(PlayerState(PlaybackState.PLAYHEAD_UPDATE, currentPositionMs, false))
        }
    }

    override fun onTimelineChanged(timeline: Timeline) {
        val timeLinePosition = Timeline.Window()
        if (timeline.windowCount > 0) {
            timeline.getWindow(0, timeLinePosition)
            // A value of 0 means the base is not set, so only the first non-empty timeline sets
            // it. If the windows start at 10000 and then 16000, 6000 ms is added to later
            // positions.
            if (initialPlayerWindow == 0L) {
                initialPlayerWindow = timeLinePosition.windowStartTimeMs
            }
            currentPlayerWindow = timeLinePosition.windowStartTimeMs
        }
    }

    fun attachSession(session: SessionLive) {
        session.setPlayerStateSource(playerStateSource)
    }

    fun detachSession() {
        playerStateSource.removeAllListeners()
    }

    companion object {
        private const val MIN_TIME_DELTA = 900L
    }
}
