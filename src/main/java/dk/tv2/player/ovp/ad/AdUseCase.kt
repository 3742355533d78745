/*
 * Fetches an ad for an OVP request from the playback data source, asking for DASH playback of the
 * request id. A failed response is turned into an error by errorOnFail. The stream is then passed
 * to retryWith with the token refresh, and the playback ad is mapped to an Ad.
 */
package dk.tv2.player.ovp.ad

import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource
import dk.tv2.ovp.core.exception.PlaybackInfoMissingException
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions
import dk.tv2.ovp.core.model.graphql.playback.PlaybackFormat
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.player.ovp.extension.errorOnFail
import dk.tv2.player.ovp.extension.retryWith
import dk.tv2.player.ovp.extension.toAd
import dk.tv2.player.ovp.token.RefreshTokenUseCase

import io.reactivex.Observable

class AdUseCase(
    private val playbackDataSource: PlaybackDataSource,
    private val refreshTokenUseCase: RefreshTokenUseCase
) {

    fun getAd(ovpRequest: OvpRequest): Observable<Ad> {
        // ignoreMissingInfoError comes last, so it also catches a PlaybackInfoMissingException
        // raised by any earlier step. The mapping runs after retryWith, so its own errors fall
        // outside the retry.
        return playbackDataSource.getPlaybackAd(getOptions(ovpRequest.id))
            .errorOnFail()
            .retryWith(refreshTokenUseCase::refresh)
            .map { playbackAd -> playbackAd.toAd() }
            .ignoreMissingInfoError()
    }

    // Missing playback info means there is no ad, so an empty ad is emitted instead of an error.
    private fun Observable<Ad>.ignoreMissingInfoError(): Observable<Ad> {
        // Other errors are re-emitted unchanged, and OvpVideoContentLoader.loadAd then replaces
        // them with an empty ad too.
        return this.onErrorResumeNext { error: Throwable ->
            when (error) {
                is PlaybackInfoMissingException -> Observable.just(Ad.empty())
                else -> Observable.error(error)
            }
        }
    }

    /**
     * The options carry only the DASH mime type and the request id as guid.
     */
    private fun getOptions(guid: String): PlaybackQueryOptions =
        PlaybackQueryOptions.PlaybackQueryOptionsBuilder(PlaybackFormat.DASH.mimeType)
            .guid(guid)
            .build()
}
