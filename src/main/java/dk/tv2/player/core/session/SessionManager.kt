/*
 * Runs one playback session. open loads metadata for a request, chooses whether an ad or the video
 * plays first, and hands each loaded stream to the stream controller, whose callbacks it receives
 * as a listener. It passes session and stream events on to the registered SessionListeners. All
 * subscriptions sit in one composite, so a new open, a close or a stream error cancels every
 * pending load.
 */
package dk.tv2.player.core.session

import dk.tv2.player.core.Request
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.error.MainErrorHandler
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.utils.extension.doOnFirst
import dk.tv2.player.core.utils.extension.register
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

class SessionManager(
        private val streamPlayer: StreamController,
        private val contentLoader: ContentLoader,
        private val errorHandler: MainErrorHandler,
        private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : StreamController.Listener {

    /**
     * Set on the first metadata emission and reset only by close, so calling open again without
     * close does not repeat onSessionStarted.
     */
    private var isSessionStarted = false
    /**
     * Kept for the later ad and video loads and for error reports; close sets it to null, which
     * turns those loads into no-ops.
     */
    private var request: Request? = null
    private val disposables = CompositeDisposable()
    private val listeners = mutableListOf<SessionListener>()

    init {
        streamPlayer.addStreamListener(this)
    }

    fun open(request: Request) {
        // Cancels loads still running for a previous request before the new one replaces it.
        disposables.clear()
        this.request = request
        contentLoader.loadInfo(request)
                .observeOn(scheduler)
                .doOnFirst(::startPlayback)
                .onResult(::notifySessionUpdate)
    }

    fun close() {
        isSessionStarted = false
        request = null
        streamPlayer.close()
        // clear, unlike dispose, keeps the composite usable for the next open.
        disposables.clear()
        notifySessionFinished()
    }

    fun addListener(listener: SessionListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: SessionListener) {
        listeners.remove(listener)
    }

    override fun onVideoStreamStarted(stream: Stream) {
        listeners.forEach { it.onVideoLoaded(stream) }
    }

    override fun onVideoStreamFinished() {
    }

    override fun onAdStreamStarted(stream: Stream) {
        listeners.forEach { it.onAdLoaded(stream) }
    }

    override fun onAdStreamFinished() {
        // The ad finishing is what starts the main video, completing the ad-then-video order
        // chosen in startPlayback.
        loadVideo()
    }

    override fun onStreamError(error: Throwable) {
        disposables.clear()
        errorHandler.onError(this, error, request)
    }

    private fun startPlayback(info: Meta) {
        // Example: a lastKnownPosition of 0 with skipAds false plays the ad first, while a
        // position of 1200 or skipAds true goes straight to the video.
        if (info.lastKnownPosition > 0L || request?.skipAds == true) {
            loadVideo()
        } else {
            loadAd()
        }
    }

    private fun loadAd() {
        request?.let {
            contentLoader.loadAd(it)
                    .onResult(streamPlayer::open)
        }
    }

    private fun loadVideo() {
        request?.let {
            contentLoader.loadVideo(it)
                    .onResult {
                        streamPlayer.open(it)
                        // Error handler state is reset only after a video stream, not an ad, has
                        // been opened.
                        errorHandler.clearHandlersState()
                    }
        }
    }

    private fun notifySessionFinished() {
        listeners.forEach { it.onSessionFinished() }
    }

    private fun notifySessionUpdate(info: Meta) {
        if (!isSessionStarted) {
            isSessionStarted = true
            listeners.forEach { it.onSessionStarted(info) }
        }
        listeners.forEach { it.onContentChanged(info) }
    }

    /**
     * Observes on the manager's scheduler, tracks the subscription in disposables and sends any
     * failure to onStreamError, so every load shares one cancellation and error path.
     */
    private fun <T : Any> Observable<T>.onResult(onSuccess: (T) -> Unit) {
        disposables.add(
                observeOn(scheduler)
                        .subscribe(onSuccess, this@SessionManager::onStreamError)
        )
    }
}
