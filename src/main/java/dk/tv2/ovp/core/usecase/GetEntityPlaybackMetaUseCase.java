/*
 * Use case that fetches entity playback metadata through PlaybackDataSource for query options
 * stored by with. The options field is shared between with and getRawObservable, so with must run
 * before the observable is built, and its value is reused by later builds until replaced.
 */
package dk.tv2.ovp.core.usecase;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource;
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.EntityPlaybackMeta;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetEntityPlaybackMetaUseCase extends UseCase<EntityPlaybackMeta, Throwable> {
    private PlaybackQueryOptions playbackQueryOptions;
    private final PlaybackDataSource dataSource;

    public GetEntityPlaybackMetaUseCase(@NonNull ThreadExecutor threadExecutor, @NonNull PostExecutionThread postExecutionThread, @NonNull PlaybackDataSource dataSource) {
        super(threadExecutor, postExecutionThread);
        this.dataSource = dataSource;
    }

    /**
     * Rejects null options up front and returns this for chaining.
     */
    public GetEntityPlaybackMetaUseCase with(PlaybackQueryOptions playbackQueryOptions) {
        Preconditions.checkNotNull(playbackQueryOptions, "options");
        this.playbackQueryOptions = playbackQueryOptions;
        return this;
    }

    @Override
    public Observable<Result<EntityPlaybackMeta, Throwable>> getRawObservable() {
        // Guards against building the observable before with has stored any options.
        Preconditions.checkNotNull(playbackQueryOptions, "options");
        return dataSource.getEntityPlaybackMeta(playbackQueryOptions);
    }
}
