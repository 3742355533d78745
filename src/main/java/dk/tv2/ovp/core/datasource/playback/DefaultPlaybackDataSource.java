/*
 * Fetches playback data for one query by handing each call to the network playback repository.
 * Every returned stream goes through ObservableToResult, which turns it into the Result-typed
 * stream the interface declares. The device id, the platform name and both repositories are set in
 * the constructor and shared by all methods. Calls that need the user's mpx token read it from the
 * token repository when the method runs, and fall back to ANONYMOUS_USER_MPX_TOKEN when no tokens
 * are stored. The other calls send only the options and the platform.
 */
package dk.tv2.ovp.core.datasource.playback;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.EntityPlaybackMeta;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta;
import dk.tv2.ovp.core.repository.playback.NetworkPlaybackRepository;
import dk.tv2.ovp.core.repository.token.UserTokenRepository;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;

public class DefaultPlaybackDataSource implements PlaybackDataSource {

    /**
     * Sent in place of an mpx token whenever getUserTokens() returns null, so playback requests
     * can still be built without a logged-in user.
     */
    private static final String ANONYMOUS_USER_MPX_TOKEN = "";

    String deviceUid;

    String platform;

    UserTokenRepository tokenRepository;

    NetworkPlaybackRepository playbackRepository;

    public DefaultPlaybackDataSource(@NonNull String deviceUid, @NonNull String platform, @NonNull UserTokenRepository tokenRepository, @NonNull NetworkPlaybackRepository playbackRepository) {
        this.deviceUid = deviceUid;
        this.platform = platform;
        this.tokenRepository = tokenRepository;
        this.playbackRepository = playbackRepository;
    }

    @Override
    public Observable<Result<PlaybackInfo, Throwable>> getPlaybackInfo(PlaybackQueryOptions queryOptions) {
        // The token is picked here, when the method is called, not when the Observable is
        // subscribed. A login after this call does not change a request that has already been
        // built.
        String mpxToken = tokenRepository.getUserTokens() == null ? ANONYMOUS_USER_MPX_TOKEN : tokenRepository.getUserTokens().mpxToken;
        // Only this call passes deviceUid along with the token and the platform.
        return playbackRepository.getPlaybackInfo(queryOptions, mpxToken, deviceUid, platform)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<PlaybackInfo.Progress, Throwable>> getPlaybackProgress(PlaybackQueryOptions queryOptions) {
        return playbackRepository.getPlaybackProgress(queryOptions, platform)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<PlaybackInfo.Ad, Throwable>> getPlaybackAd(PlaybackQueryOptions queryOptions) {
        String mpxToken = tokenRepository.getUserTokens() == null ? ANONYMOUS_USER_MPX_TOKEN : tokenRepository.getUserTokens().mpxToken;
        return playbackRepository.getPlaybackAd(queryOptions, mpxToken, platform)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<PlaybackMeta, Throwable>> getPlaybackMeta(PlaybackQueryOptions queryOptions) {
        return playbackRepository.getPlaybackMeta(queryOptions, platform)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<EntityPlaybackMeta, Throwable>> getEntityPlaybackAdkMeta(PlaybackQueryOptions queryOptions) {
        String mpxToken = tokenRepository.getUserTokens() == null ? ANONYMOUS_USER_MPX_TOKEN : tokenRepository.getUserTokens().mpxToken;
        // The argument order differs from getPlaybackAd: here the platform comes before the token,
        // so keep the two in step when editing either call.
        return playbackRepository.queryEntityPlaybackMetaAd(queryOptions, platform, mpxToken)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<EntityPlaybackMeta, Throwable>> getEntityPlaybackMeta(PlaybackQueryOptions queryOptions) {
        return playbackRepository.queryEntityPlaybackMeta(queryOptions, platform)
                .compose(new ObservableToResult<>());
    }
}
