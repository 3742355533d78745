/*
 * Serves playback data by forwarding query options and the configured platform to
 * NetworkPlaybackRepository, then wrapping each repository stream in a Result through
 * ObservableToResult. The playback info, playback ad and entity ad meta calls first read the
 * user's mpx token, falling back to defaultMpxToken when there are no user tokens or no mpx token.
 * The meta, entity meta and progress calls send no token, and only getPlaybackInfo passes the
 * device id.
 */
package dk.tv2.player.ovp.playback

import com.amatkivskiy.result.Result
import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions
import dk.tv2.ovp.core.model.graphql.entity.EntityPlaybackMeta
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta
import dk.tv2.ovp.core.repository.playback.NetworkPlaybackRepository
import dk.tv2.ovp.core.repository.token.UserTokenRepository
import dk.tv2.ovp.core.utils.rx.ObservableToResult
import io.reactivex.Observable

/**
 * PlaybackDataSource implementation that passes the user's mpx token (or a default one),
 * device id and platform to the [NetworkPlaybackRepository].
 *
 */
internal class DefaultPlaybackDataSource(
        private val tokensProvider: UserTokenRepository,
        private val repository: NetworkPlaybackRepository,
        private val deviceId: String,
        private val platform: String,
        private val defaultMpxToken: String = DEFAULT_MPX,
) : PlaybackDataSource {

        /**
         * The token is read inside fromCallable, so it is fetched on each subscription rather than
         * when this method is called; an exception from getUserTokens travels down the stream as
         * an error.
         */
        override fun getPlaybackInfo(options: PlaybackQueryOptions): Observable<Result<PlaybackInfo, Throwable>> =
                Observable.fromCallable { tokensProvider.getUserTokens()?.mpxToken ?: defaultMpxToken }
                        .flatMap { mpxToken -> repository.getPlaybackInfo(options, mpxToken, deviceId, platform) }
                        .compose(ObservableToResult())

        /**
         * Same token lookup as getPlaybackInfo, but the ad query takes no device id.
         */
        override fun getPlaybackAd(options: PlaybackQueryOptions?): Observable<Result<PlaybackInfo.Ad, Throwable>> =
                Observable.fromCallable { tokensProvider.getUserTokens()?.mpxToken ?: defaultMpxToken }
                        .flatMap { mpxToken -> repository.getPlaybackAd(options, mpxToken, platform) }
                        .compose(ObservableToResult())

        /**
         * Unlike the other token calls, this repository method takes platform before the token, so
         * the argument order must stay as written.
         */
        override fun getEntityPlaybackAdkMeta(options: PlaybackQueryOptions?): Observable<Result<EntityPlaybackMeta, Throwable>> =
                Observable.fromCallable { tokensProvider.getUserTokens()?.mpxToken ?: defaultMpxToken }
                        .flatMap { mpxToken -> repository.queryEntityPlaybackMetaAd(options, platform, mpxToken) }
                        .compose(ObservableToResult<EntityPlaybackMeta>())

        /**
         * Meta, entity meta and progress queries go straight to the repository with only options
         * and platform, with no token lookup.
         */
        override fun getPlaybackMeta(options: PlaybackQueryOptions?): Observable<Result<PlaybackMeta, Throwable>> =
                repository.getPlaybackMeta(options, platform)
                    .compose(ObservableToResult<PlaybackMeta>())

        override fun getEntityPlaybackMeta(options: PlaybackQueryOptions?): Observable<Result<EntityPlaybackMeta, Throwable>> =
                repository.queryEntityPlaybackMeta(options, platform)
                        .compose(ObservableToResult<EntityPlaybackMeta>())

        override fun getPlaybackProgress(playbackQueryOptions: PlaybackQueryOptions?): Observable<Result<PlaybackInfo.Progress, Throwable>> =
                repository.getPlaybackProgress(playbackQueryOptions, platform)
                        .compose(ObservableToResult<PlaybackInfo.Progress>())

        companion object {
                // Used as defaultMpxToken when the constructor is given no other value.
                private const val DEFAULT_MPX = ""
        }
}
