/*
 * Builds a playable video stream for a request by unlocking any saved concurrency lock, resolving
 * the channel region, fetching DASH playback info and mapping it to a VideoStream. When that info
 * carries concurrency meta nodes, it schedules lock updates, and after a network error it waits
 * for connectivity and fetches the info again to restart them. Every subscription goes into one
 * shared CompositeDisposable that is cleared on each new request, error, restart or cancellation,
 * so only the latest chain stays alive.
 */
package dk.tv2.player.ovp.video

import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyDataSource
import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions
import dk.tv2.ovp.core.model.graphql.playback.PlaybackFormat
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo
import dk.tv2.player.core.region.ChannelRegionUseCase
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.player.ovp.connectivity.ConnectivityUseCase
import dk.tv2.player.ovp.extension.errorOnFail
import dk.tv2.player.ovp.extension.retryWith
import dk.tv2.player.ovp.extension.toVideo
import dk.tv2.player.ovp.token.RefreshTokenUseCase

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class VideoUseCase(
        private val concurrencyDataSource: ConcurrencyDataSource,
        private val refreshTokenUseCase: RefreshTokenUseCase,
        private val playbackDataSource: PlaybackDataSource,
        private val connectivityUseCase: ConnectivityUseCase,
        private val channelRegionUseCase: ChannelRegionUseCase
) {

    private val disposables = CompositeDisposable()

    fun getVideo(ovpRequest: OvpRequest): Observable<VideoStream> {
        // Drops the subscriptions of any earlier request, including its running concurrency
        // updates.
        disposables.clear()
        return Observable.create<VideoStream> { emitter ->
            emitter.setCancellable { unlockConcurrency() }
            val observable = getPlaybackInfo(ovpRequest.id)
                    .doOnNext { playbackInfo -> startConcurrencyUpdate(playbackInfo, ovpRequest.id) }
                    .map { playbackInfo -> playbackInfo.toVideo(ovpRequest.startPosition) }
            // The chain is subscribed into the shared disposables rather than through the emitter.
            // Errors are forwarded only while the caller is still subscribed, because RxJava 2
            // sends an onError after disposal to its global error handler.
            onResult(observable, emitter::onNext) { error ->
                if (!emitter.isDisposed) {
                    emitter.onError(error)
                }
            }
        }
    }

    private fun startConcurrencyUpdate(info: PlaybackInfo, guid: String) {
        // If smil, meta or nodes is null, or nodes is empty, no update is scheduled, so the !!
        // below runs only when smil is non-null.
        if (info.smil?.meta?.nodes.isNullOrEmpty().not()) {
            val observable = concurrencyDataSource.scheduleUpdateLock(info.smil!!.meta, TimeUnit.SECONDS).errorOnFail()
            onResult(observable) { error ->
                doOnNetworkError(error) { restartConcurrencyWhenConnected(guid) }
            }
        }
    }

    private fun restartConcurrencyWhenConnected(guid: String) {
        disposables.clear()
        // Waits for the first true connectivity value, then fetches playback info once and resumes
        // updates with it.
        val observable = connectivityUseCase.observeConnectivity()
                .filter { it }
                .take(1)
                .flatMap { getPlaybackInfo(guid) }
        onResult(observable, { playbackInfo -> startConcurrencyUpdate(playbackInfo, guid) },
                { error -> doOnNetworkError(error) { restartConcurrencyWhenConnected(guid) } })
    }

    private fun getPlaybackInfo(guid: String): Observable<PlaybackInfo> {
        // Each fetch first unlocks the saved lock, then looks up the region for the guid before
        // querying playback info.
        val observable = concurrencyDataSource.unlockWithSavedLock().flatMapSingle { channelRegionUseCase.getRegion(guid) }
                .map { getOptions(guid, it) }
                .flatMap { playbackDataSource.getPlaybackInfo(it) }
        return observable.errorOnFail().retryWith(refreshTokenUseCase::refresh)
    }

    private fun unlockConcurrency() {
        disposables.clear()
        onResult(concurrencyDataSource.unlockWithSavedLock())
    }

    // Runs the action only when the failure was caused by the network.
    private fun doOnNetworkError(error: Throwable, action: () -> Unit) {
        // Clearing happens for every error, so a non-network failure still ends all running
        // subscriptions.
        disposables.clear()
        when (error) {
            is UnknownHostException, is SocketTimeoutException, is ConnectException -> action()
        }
    }

    private fun <T> onResult(
            observable: Observable<T>,
            onSuccess: (T) -> Unit = {},
            onError: (Throwable) -> Unit = {}
    ) {
        // The default callbacks ignore both values and errors.
        disposables.add(observable.subscribe(onSuccess, onError))
    }

    private fun getOptions(guid: String, region: String): PlaybackQueryOptions {
        // Playback info is always requested in the DASH format.
        return PlaybackQueryOptions.PlaybackQueryOptionsBuilder(PlaybackFormat.DASH.mimeType)
                .guid(guid)
                .region(region)
                .build()
    }
}
