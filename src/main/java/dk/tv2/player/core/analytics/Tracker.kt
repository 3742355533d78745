/*
 * Fans out session, player, ad, control and error callbacks to a list of Analytics listeners, so
 * callers notify only one object. Tracker itself implements Analytics, and every override loops
 * over the constructor list and passes its arguments through unchanged. It keeps no state beyond
 * that list, so listeners see events in exactly the order callers invoke the Tracker.
 */
package dk.tv2.player.core.analytics

import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.plugin.PluginComponents
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.ad.AdInfo

/**
 * Forwards every analytics event to each of the given listeners.
 */
internal class Tracker(private val listeners: List<Analytics> = PluginComponents.getAnalytics()) :
    Analytics {

    /**
     * The default list is taken from PluginComponents.getAnalytics() when the Tracker is constructed.
     * Listeners get each event in list order. A listener that appears twice gets it twice, and an
     * empty list turns every call into a no-op.
     */
    override fun onSessionStarted(info: Meta) {
        // forEach runs synchronously on the caller's thread; if a listener throws, the exception
        // leaves this method and listeners later in the list miss the event.
        listeners.forEach { it.onSessionStarted(info) }
    }

    override fun onSessionFinished() {
        // Calls are not checked against each other, so finishing a session that never started
        // still reaches every listener.
        listeners.forEach { it.onSessionFinished() }
    }

    override fun onBufferingStarted() {
        listeners.forEach { it.onBufferingStarted() }
    }

    override fun onBufferingFinished() {
        listeners.forEach { it.onBufferingFinished() }
    }

    override fun onPlaying() {
        listeners.forEach { it.onPlaying() }
    }

    override fun onPausing() {
        listeners.forEach { it.onPausing() }
    }

    override fun onFinished() {
        listeners.forEach { it.onFinished() }
    }

    override fun onSeekStarted(positionMs: Long) {
        // Positions are forwarded with no clamping or validation, so a value of -1 reaches every
        // listener as -1.
        listeners.forEach { it.onSeekStarted(positionMs) }
    }

    override fun onSeekTo(positionMs: Long) {
        listeners.forEach { it.onSeekTo(positionMs) }
    }

    override fun onSeekFinished(positionMs: Long) {
        listeners.forEach { it.onSeekFinished(positionMs) }
    }

    override fun onPlaybackPositionChanged(positionMs: Long) {
        listeners.forEach { it.onPlaybackPositionChanged(positionMs) }
    }

    override fun onPlaybackDurationChanged(durationMs: Long) {
        // Durations pass through unchanged as well, and zero or negative values are not filtered
        // out.
        listeners.forEach { it.onPlaybackDurationChanged(durationMs) }
    }

    override fun onAdBreakStarted() {
        listeners.forEach { it.onAdBreakStarted() }
    }

    override fun onAdBreakFinished() {
        listeners.forEach { it.onAdBreakFinished() }
    }

    override fun onAdStarted(adInfo: AdInfo) {
        listeners.forEach { it.onAdStarted(adInfo) }
    }

    override fun onAdFinished() {
        listeners.forEach { it.onAdFinished() }
    }

    override fun onAdError(error: Throwable) {
        // Every listener receives the same Throwable instance, so changes one listener makes to
        // it, such as adding suppressed exceptions, are visible to later listeners.
        listeners.forEach { it.onAdError(error) }
    }

    override fun onAdSkipped() {
        listeners.forEach { it.onAdSkipped() }
    }

    override fun onStreamQualityChanged(info: StreamQuality) {
        listeners.forEach { it.onStreamQualityChanged(info) }
    }

    override fun onSubtitlesEnabled() {
        listeners.forEach { it.onSubtitlesEnabled() }
    }

    override fun onSubtitlesDisabled() {
        listeners.forEach { it.onSubtitlesDisabled() }
    }

    override fun onSubtitlesAvailable() {
        listeners.forEach { it.onSubtitlesAvailable() }
    }

    override fun onSubtitlesNotAvailable() {
        listeners.forEach { it.onSubtitlesNotAvailable() }
    }

    override fun onVideoLoaded(video: Stream) {
        // Content loads and ad loads both carry a Stream, and Tracker tells them apart only by
        // calling the matching listener method.
        listeners.forEach { it.onVideoLoaded(video) }
    }

    override fun onAdLoaded(ad: Stream) {
        listeners.forEach { it.onAdLoaded(ad) }
    }

    override fun onAdPositionChanged(positionMs: Long) {
        listeners.forEach { it.onAdPositionChanged(positionMs) }
    }

    override fun onContentChanged(info: Meta) {
        listeners.forEach { it.onContentChanged(info) }
    }

    override fun onPauseRequested() {
        listeners.forEach { it.onPauseRequested() }
    }

    override fun onResumeRequested() {
        listeners.forEach { it.onResumeRequested() }
    }

    override fun onStopRequested() {
        listeners.forEach { it.onStopRequested() }
    }

    override fun onRestartRequested() {
        listeners.forEach { it.onRestartRequested() }
    }

    override fun onFatalPlaybackError(error: Throwable) {
        // Fatal and non-fatal errors go to separate callbacks; after a fatal error Tracker keeps
        // forwarding any later events it receives.
        listeners.forEach { it.onFatalPlaybackError(error) }
    }

    override fun onNonFatalPlaybackError(error: Throwable) {
        listeners.forEach { it.onNonFatalPlaybackError(error) }
    }

    override fun onIdle() {
        listeners.forEach { it.onIdle() }
    }

    override fun onLive() {
        listeners.forEach { it.onLive() }
    }

    override fun onVod() {
        listeners.forEach { it.onVod() }
    }

    override fun onFullScreenStarted() {
        listeners.forEach { it.onFullScreenStarted() }
    }

    override fun onFullScreenStopped() {
        listeners.forEach { it.onFullScreenStopped() }
    }

    override fun onVolumeChanged(currentVolume: Int) {
        // The volume is forwarded without a range check, so listeners receive whatever scale the
        // caller uses.
        listeners.forEach { it.onVolumeChanged(currentVolume) }
    }
}
