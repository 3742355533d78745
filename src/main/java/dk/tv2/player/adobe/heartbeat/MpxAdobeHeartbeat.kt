/*
 * Reports player activity to an Adobe MediaHeartbeat session for Mpx content. A content change
 * ends any earlier session, then starts a new one after the user id stream emits a value or fails.
 * Playback, buffering, seek, ad and error events go through track. It sends each event to the live
 * heartbeat or queues it, and startTracking replays the queue in order after trackSessionStart.
 * Position, duration, quality, live/VOD and subtitle updates are passed to playbackInfoProvider or
 * infoMapper straight away, with or without a session.
 */
package dk.tv2.player.adobe.heartbeat

import com.adobe.primetime.va.simple.MediaHeartbeat

import dk.tv2.player.core.analytics.Analytics
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.meta.Provider
import dk.tv2.player.core.player.StreamQuality
import dk.tv2.player.core.stream.ad.AdInfo
import dk.tv2.player.core.utils.time.TimeProvider

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class MpxAdobeHeartbeat(
    private val factory: HeartbeatsFactory,
    private val playbackInfoProvider: PlaybackInfoProvider,
    private val infoMapper: HeartbeatsContextDataMapper,
    private val userIdManager: UserIdManager,
    private val timeProvider: TimeProvider = TimeProvider()
) : Analytics {

    /**
     * Last content seen, compared by equality so a repeated identical Meta keeps the running
     * session; stopTracking nulls it, so the same content can start again later.
     */
    private var info: Meta? = null
    /**
     * Stays null until startTracking runs; track checks it to decide between sending and queueing.
     */
    private var heartbeat: MediaHeartbeat? = null

    /**
     * Set by BufferStart so BufferComplete is only sent when a buffer was actually open.
     */
    private var isBuffering = false

    private val disposable = CompositeDisposable()
    /**
     * Events captured before a session exists; stopTracking clears them, so events for a session
     * that never started are dropped.
     */
    private val pendingEvents = mutableListOf<MediaHeartbeat.() -> Unit>()

    override fun onContentChanged(info: Meta) {
        if (this.info != info) {
            stopTracking()

            this.info = info
            initTracking(info)
        }
    }

    override fun onSessionFinished() {
        stopTracking()
    }

    override fun onBufferingStarted() {
        track {
            isBuffering = true
            trackEvent(MediaHeartbeat.Event.BufferStart, null, null)
        }
    }

    override fun onBufferingFinished() {
        track {
            if (isBuffering) {
                trackEvent(MediaHeartbeat.Event.BufferComplete, null, null)
            }
            isBuffering = false
        }
    }

    override fun onPlaying() {
        track {
            // This nested call reaches track again, but the heartbeat is non-null by then, so any
            // BufferComplete is sent at once, before Play.
            onBufferingFinished()
            trackPlay()
        }
    }

    override fun onPausing() {
        track {
            onBufferingFinished()
            trackPause()
        }
    }

    override fun onFinished() {
        track {
            onBufferingFinished()
            trackComplete()
        }
        // When a session exists, Complete is sent before the session ends. If none exists yet, the
        // queued Complete is discarded by the clear in stopTracking.
        stopTracking()
    }

    override fun onFatalPlaybackError(error: Throwable) {
        track {
            trackError(error.message ?: error.toString())
        }
    }

    override fun onSeekStarted(positionMs: Long) {
        track { trackEvent(MediaHeartbeat.Event.SeekStart, null, null) }
    }

    override fun onSeekFinished(positionMs: Long) {
        track { trackEvent(MediaHeartbeat.Event.SeekComplete, null, null) }
    }

    override fun onAdBreakStarted() {
        track {
            // Start time is wall-clock seconds, truncated: 90_500 ms from timeProvider becomes
            // 90.0, and the position is fixed at 0.
            val startTime = TimeUnit.MILLISECONDS.toSeconds(timeProvider.getTime()).toDouble()
            val adBreakInfo = MediaHeartbeat.createAdBreakObject(PRE_ROLL_AD, 0L, startTime)
            trackEvent(MediaHeartbeat.Event.AdBreakStart, adBreakInfo, null)
        }
    }

    override fun onAdBreakFinished() {
        track { trackEvent(MediaHeartbeat.Event.AdBreakComplete, null, null) }
    }

    override fun onAdStarted(adInfo: AdInfo) {
        track {
            // Truncated to whole seconds, e.g. 15_900 ms becomes 15.0.
            val duration = TimeUnit.MILLISECONDS.toSeconds(adInfo.duration).toDouble()
            val adObject = MediaHeartbeat.createAdObject(adInfo.title, adInfo.id, 0L, duration)
            trackEvent(MediaHeartbeat.Event.AdStart, adObject, null)
        }
    }

    override fun onAdFinished() {
        track { trackEvent(MediaHeartbeat.Event.AdComplete, null, null) }
        // Runs outside track, so the position resets to 0 even when no session is active.
        playbackInfoProvider.onPlaybackPositionChanged(0)
    }

    override fun onAdError(error: Throwable) {
        track { trackEvent(MediaHeartbeat.Event.AdComplete, null, null) }
        playbackInfoProvider.onPlaybackPositionChanged(0)
    }

    override fun onAdSkipped() {
        track { trackEvent(MediaHeartbeat.Event.AdSkip, null, null) }
        playbackInfoProvider.onPlaybackPositionChanged(0)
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

    override fun onAdPositionChanged(positionMs: Long) {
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
    }

    override fun onLive() {
        playbackInfoProvider.onLive()
    }

    private fun initTracking(info: Meta) {
        // Other providers never get a heartbeat, so their events keep queueing until stopTracking
        // clears them.
        if (heartbeat == null && info.provider == Provider.Mpx) {
            // Drops any earlier user id subscription so only one start can be pending.
            disposable.clear()
            disposable.add(
                userIdManager.userId
                    .subscribe({
                        startTracking(info, it)
                    }, {
                        // A failed user id lookup still starts the session, just without an id.
                        startTracking(info)
                    })
            )
        }
    }

    private fun startTracking(info: Meta, userId: String? = null) {
        playbackInfoProvider.onStarted()

        heartbeat = factory.create(info)

        val heartbeatContext = infoMapper.map(info, userId)

        // Whole seconds, truncated: 125_999 ms becomes 125.0.
        val duration = TimeUnit.MILLISECONDS.toSeconds(info.duration).toDouble()
        heartbeat?.trackSessionStart(info.toMediaInfo(duration), heartbeatContext)

        // Replayed in arrival order so queued events follow trackSessionStart.
        pendingEvents.forEach {
            heartbeat?.it()
        }
        pendingEvents.clear()
    }

    private fun stopTracking() {
        // Disposing first stops a pending user id result from starting a session after this stop.
        disposable.clear()
        pendingEvents.clear()

        heartbeat?.trackSessionEnd()
        heartbeat = null

        info = null
        isBuffering = false
    }

    // Runs the action now, or queues it until the heartbeat session has started.
    private fun track(action: MediaHeartbeat.() -> Unit) {
        heartbeat?.let {
            action.invoke(it)
        } ?: pendingEvents.add(action)
    }

    companion object {
        private const val PRE_ROLL_AD = "preroll"
    }

}
