/*
 * Translates player analytics callbacks into an Adobe MediaHeartbeat session for content whose
 * provider is Ovp. A session starts only after onVod or onLive, once the user id Single succeeds
 * or fails. Playback events that arrive before that are queued as lambdas and replayed in order
 * right after trackSessionStart. Position, duration, quality and subtitle state go to
 * PlaybackInfoProvider and HeartbeatsContextDataMapper instead of the heartbeat. stopTracking ends
 * the session and clears all per-content state, so a new onContentChanged must come before onVod
 * or onLive can start another session.
 */
package dk.tv2.player.adobe.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat

import dk.tv2.player.core.analytics.Analytics
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.meta.Provider
import dk.tv2.player.core.player.StreamQuality

import io.reactivex.disposables.CompositeDisposable

internal class OvpAdobeHeartbeat(
    private val factory: HeartbeatsFactory,
    private val playbackInfoProvider: PlaybackInfoProvider,
    private val infoMapper: HeartbeatsContextDataMapper,
    private val userIdManager: UserIdManager,
) : Analytics {

    private var heartbeat: MediaHeartbeat? = null
    private var info: Meta? = null
    private var isBuffering: Boolean = false
    private val disposable = CompositeDisposable()

    private val pendingEvents = mutableListOf<(MediaHeartbeat) -> Unit>()

    override fun onContentChanged(info: Meta) {
        // Sending equal Meta again keeps the current session. Any different value ends it, and the
        // next session waits for onVod or onLive.
        if (this.info != info) {
            stopTracking()
            this.info = info
        }
    }

    override fun onSessionFinished() {
        stopTracking()
    }

    override fun onBufferingStarted() {
        track {
            // Because the flag is set inside the lambda, a queued BufferStart marks buffering only
            // when it is replayed.
            isBuffering = true
            it.trackEvent(MediaHeartbeat.Event.BufferStart, null, null)
        }
    }

    override fun onBufferingFinished() {
        track {
            // BufferComplete follows only a BufferStart, so the extra calls from onPlaying,
            // onPausing and onFinished send nothing when not buffering.
            if (isBuffering) {
                it.trackEvent(MediaHeartbeat.Event.BufferComplete, null, null)
            }
            isBuffering = false
        }
    }

    override fun onPlaying() {
        track {
            // When this lambda runs, heartbeat is already set, so the nested track call runs at
            // once instead of being queued.
            onBufferingFinished()
            it.trackPlay()
        }
    }

    override fun onPausing() {
        track {
            onBufferingFinished()
            it.trackPause()
        }
    }

    override fun onFinished() {
        track {
            onBufferingFinished()
            it.trackComplete()
        }
        // The completion is sent first, or queued, and then the session ends. If no session had
        // started, stopTracking clears the queue and the queued completion is dropped.
        stopTracking()
    }

    override fun onFatalPlaybackError(error: Throwable) {
        track {
            it.trackError(error.message ?: error.toString())
        }
    }

    override fun onSeekStarted(positionMs: Long) {
        track {
            it.trackEvent(MediaHeartbeat.Event.SeekStart, null, null)
        }
    }

    override fun onSeekFinished(positionMs: Long) {
        track {
            it.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null)
        }
    }

    override fun onSubtitlesEnabled() {
        infoMapper.setSubtitlesEnabled()
    }

    override fun onSubtitlesDisabled() {
        infoMapper.setSubtitlesDisabled()
    }

    override fun onSubtitlesAvailable() {
        infoMapper.setSubtitlesAvailable()
    }

    override fun onSubtitlesNotAvailable() {
        infoMapper.setSubtitlesNotAvailable()
    }

    override fun onPlaybackPositionChanged(positionMs: Long) {
        playbackInfoProvider.onPlaybackPositionChanged(positionMs)
    }

    override fun onPlaybackDurationChanged(durationMs: Long) {
        playbackInfoProvider.onPlaybackDurationChanged(durationMs)
    }

    override fun onStreamQualityChanged(info: StreamQuality) {
        playbackInfoProvider.onStreamQualityChanged(info)
    }

    override fun onVod() {
        playbackInfoProvider.onVod()
        info?.let { initTracking(it) }
    }

    override fun onLive() {
        playbackInfoProvider.onLive()
        info?.let { initTracking(it) }
    }

    /**
     * Only start tracking once we know if the [info] stream is live or VOD
     */
    private fun initTracking(info: Meta) {
        // The null check stops a second onVod or onLive from opening another session. Content from
        // other providers is never tracked.
        if (heartbeat == null && info.provider == Provider.Ovp) {
            // Clearing cancels any earlier user id request still in flight, so only one
            // startTracking callback can fire.
            disposable.clear()
            // A failed lookup still starts the session, just with a null user id.
            disposable.add(
                userIdManager.userId.subscribe(
                    { startTracking(info, it) },
                    { startTracking(info, null) }
                )
            )
        }
    }

    private fun startTracking(info: Meta, userId: String?) {
        playbackInfoProvider.onStarted()
        heartbeat = factory.create(info)
        val map = infoMapper.map(info, userId)
        // For live streams the duration is -1; for VOD it is the last reported duration in
        // seconds.
        heartbeat?.trackSessionStart(info.toMediaInfo(playbackInfoProvider.getPlaybackDuration()), map)
        // Queued events are replayed after trackSessionStart, so they fall inside the session.
        pendingEvents.forEach { invoke -> heartbeat?.let { invoke(it) } }
        pendingEvents.clear()
    }

    private fun stopTracking() {
        disposable.clear()
        pendingEvents.clear()
        // Ending the session and nulling heartbeat sends later events back to the queue.
        heartbeat?.trackSessionEnd()
        heartbeat = null
        info = null
        isBuffering = false
    }

    // Events arriving before the session has started are queued until startTracking
    private fun track(action: (MediaHeartbeat) -> Unit) {
        if (heartbeat == null) {
            pendingEvents.add(action)
        } else {
            heartbeat?.let { action(it) }
        }
    }
}
