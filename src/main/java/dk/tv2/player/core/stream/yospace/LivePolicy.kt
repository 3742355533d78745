/*
 * Answers every Yospace policy query with a fixed result that ignores the position, ad timeline
 * and duration. Starting, stopping and full-screen changes are allowed, while muting, pausing,
 * seeking, rewinding, click-through and creative expand or collapse are refused. The single shared
 * object holds no state.
 */
package dk.tv2.player.core.stream.yospace

import com.yospace.android.hls.analytic.Session
import com.yospace.android.hls.analytic.advert.AdBreak
import com.yospace.android.hls.analytic.policy.PolicyHandler

object LivePolicy : PolicyHandler {

    override fun canStart(position: Long, timeline: MutableList<AdBreak>?) = true

    /**
     * Seek targets come back unchanged, so a seek is never moved to an ad break.
     */
    override fun willSeekTo(position: Long, timeline: MutableList<AdBreak>?) = position

    override fun canStop(position: Long, timeline: MutableList<AdBreak>?) = true

    override fun canMute(position: Long, timeline: MutableList<AdBreak>?) = false

    override fun canClickThrough(
        url: String, playhead: Long, timeline: List<AdBreak>
    ) = false

    /**
     * This value is the same whatever the position or ad duration.
     */
    override fun canSkip(
        position: Long, timeline: MutableList<AdBreak>?, duration: Long
    ) = -1

    override fun canGoFullScreen(position: Long, timeline: MutableList<AdBreak>?) = true

    override fun canExitFullScreen(position: Long, timeline: MutableList<AdBreak>?) = true

    override fun canPause(position: Long, timeline: MutableList<AdBreak>?) = false

    override fun canSeek(position: Long, timeline: MutableList<AdBreak>?) = false

    override fun canRewind(position: Long, timeline: MutableList<AdBreak>?) = false

    override fun canExpandCreative(position: Long, timeline: MutableList<AdBreak>?) = false

    override fun canCollapseCreative(
        position: Long, timeline: MutableList<AdBreak>?
    ) = false

    /**
     * Left empty because none of the answers above depend on the playback mode.
     */
    override fun setPlaybackMode(mode: Session.PlaybackMode?) {
    }
}
