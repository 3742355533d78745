/*
 * Writes each player analytics callback to the Android debug log under one tag. Each callback
 * builds a short line, interpolating its payload through toString, and passes it to one of two
 * private log helpers. Those helpers check the injected isEnabled predicate on every call, so
 * output follows the current debug flag, not its value when the logger was built.
 */
package dk.tv2.player.core.analytics.logger

import android.annotation.SuppressLint
import android.util.Log
import dk.tv2.player.core.Tv2Player
import dk.tv2.player.core.analytics.Analytics
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.ad.AdInfo

@SuppressLint("LogNotTimber")
internal class Logger(
    private val isEnabled: () -> Boolean = { Tv2Player.isDebug }
) : Analytics {

    companion object {
        /**
         * This one tag is shared by both helpers, so every message can be filtered with a single
         * logcat tag.
         */
        private const val TAG = "TV2Player"
    }

    override fun onSessionStarted(info: Meta) {
        log("Session started: $info")
    }

    override fun onContentChanged(info: Meta) {
        log("Content changed: $info")
    }

    override fun onSessionFinished() {
        log("Session finished")
    }

    override fun onBufferingStarted() {
        log("Buffering started")
    }

    override fun onBufferingFinished() {
        log("Buffering finished")
    }

    override fun onPlaying() {
        log("State changed to: Play")
    }

    override fun onPausing() {
        log("State changed to: Pause")
    }

    override fun onFinished() {
        log("State changed to: Finished")
    }

    override fun onSeekStarted(positionMs: Long) {
        log("Seek started at: $positionMs")
    }

    override fun onSeekFinished(positionMs: Long) {
        log("Seek finished at: $positionMs")
    }

    override fun onSubtitlesEnabled() {
        log("Subtitles enabled")
    }

    override fun onSubtitlesDisabled() {
        log("Subtitles disabled")
    }

    override fun onSubtitlesAvailable() {
        log("Subtitles available")
    }

    override fun onSubtitlesNotAvailable() {
        log("Subtitles not available")
    }

    override fun onPlaybackPositionChanged(positionMs: Long) {
        log("Position: $positionMs")
    }

    override fun onPlaybackDurationChanged(durationMs: Long) {
        log("Duration changed: $durationMs")
    }

    override fun onAdBreakStarted() {
        log("Ad Break started")
    }

    override fun onAdBreakFinished() {
        log("Ad Break finished")
    }

    override fun onAdStarted(adInfo: AdInfo) {
        log("Ad started: $adInfo")
    }

    override fun onAdFinished() {
        log("Ad finished")
    }

    override fun onAdError(error: Throwable) {
        // Only the message is logged here, not the stack trace. A Throwable without a message
        // prints as "Ad error: null".
        log("Ad error: ${error.message}")
    }

    override fun onAdSkipped() {
        log("Ad skipped")
    }

    override fun onAdPositionChanged(positionMs: Long) {
        log("Ad position: $positionMs")
    }

    override fun onStreamQualityChanged(info: StreamQuality) {
        log("Stream Quality changed: $info")
    }

    override fun onVideoLoaded(video: Stream) {
        log("On Stream loaded: $video")
    }

    override fun onAdLoaded(ad: Stream) {
        log("On Ad loaded: $ad")
    }

    override fun onFatalPlaybackError(error: Throwable) {
        // Uses the two-argument helper so that Log.d also prints the throwable's stack trace.
        log("Fatal error", error)
    }

    override fun onNonFatalPlaybackError(error: Throwable) {
        log("Non fatal error", error)
    }

    override fun onIdle() {
        log("On Idle")
    }

    private fun log(message: String) {
        // The caller has already built the message string by this point. When logging is off, the
        // work is skipped but that string still costs its allocation.
        if (isEnabled()) {
            Log.d(TAG, message)
        }
    }

    private fun log(message: String, error: Throwable) {
        if (isEnabled()) {
            Log.d(TAG, message, error)
        }
    }
}
