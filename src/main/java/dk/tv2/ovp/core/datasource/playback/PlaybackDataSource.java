/*
 * Declares the playback queries a caller can make. Each takes the same PlaybackQueryOptions and
 * returns an Observable of Result values carrying either the requested playback model or a
 * Throwable. The two entity variants return the same EntityPlaybackMeta type; in the default
 * implementation, only the Adk one sends the user's mpx token.
 */
package dk.tv2.ovp.core.datasource.playback;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.EntityPlaybackMeta;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta;

import io.reactivex.Observable;

public interface PlaybackDataSource {
    Observable<Result<PlaybackInfo, Throwable>> getPlaybackInfo(PlaybackQueryOptions options);

    Observable<Result<PlaybackInfo.Progress, Throwable>> getPlaybackProgress(PlaybackQueryOptions options);

    Observable<Result<PlaybackInfo.Ad, Throwable>> getPlaybackAd(PlaybackQueryOptions options);

    Observable<Result<PlaybackMeta, Throwable>> getPlaybackMeta(PlaybackQueryOptions options);
    Observable<Result<EntityPlaybackMeta, Throwable>> getEntityPlaybackAdkMeta(PlaybackQueryOptions options);
    Observable<Result<EntityPlaybackMeta, Throwable>> getEntityPlaybackMeta(PlaybackQueryOptions options);
}
