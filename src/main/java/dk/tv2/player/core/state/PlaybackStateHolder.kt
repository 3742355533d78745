/*
 * Tracks whether playback is running and whether the content is live, driven only by analytics
 * callbacks, while other code reads the two flags. A new session clears isPlaying and takes isLive
 * from its metadata. After that, live/VOD callbacks and play, pause, stop and error callbacks
 * update the flags.
 */
package dk.tv2.player.core.state

import dk.tv2.player.core.analytics.Analytics
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.ad.AdInfo

internal class PlaybackStateHolder : Analytics {
    var isPlaying: Boolean = false
        private set

    var isLive: Boolean = false
        private set

    override fun onPlaying() {
        isPlaying = true
    }

    override fun onFinished() {
        isPlaying = false
    }

    /**
     * Ads count as playback: starting an ad, finishing an ad break and an ad error all leave
     * isPlaying true.
     */
    override fun onAdStarted(adInfo: AdInfo) {
        isPlaying = true
    }

    override fun onAdBreakFinished() {
        isPlaying = true
    }

    override fun onSessionStarted(info: Meta) {
        isPlaying = false
        isLive = info.isLive
    }

    override fun onLive() {
        isLive = true
    }

    override fun onVod() {
        isLive = false
    }

    override fun onPauseRequested() {
        isPlaying = false
    }

    override fun onResumeRequested() {
        isPlaying = true
    }

    override fun onStopRequested() {
        isPlaying = false
    }

    override fun onIdle() {
        isPlaying = false
    }

    override fun onFatalPlaybackError(error: Throwable) {
        isPlaying = false
    }

    override fun onAdError(error: Throwable) {
        isPlaying = true
    }
}
