/*
 * Use case that fetches entity playback metadata for ads through PlaybackDataSource. Callers call
 * with(options) before the observable is built. The options sit in a field and are reused by every
 * later build until with replaces them.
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

public class GetEntityPlaybackMetaAdUseCase extends UseCase<EntityPlaybackMeta, Throwable> {
    private PlaybackQueryOptions playbackQueryOptions;
    private final PlaybackDataSource dataSource;

    public GetEntityPlaybackMetaAdUseCase(@NonNull ThreadExecutor threadExecutor, @NonNull PostExecutionThread postExecutionThread, @NonNull PlaybackDataSource dataSource) {
        super(threadExecutor, postExecutionThread);
        this.dataSource = dataSource;
    }

    /**
     * Rejects null options at once and returns this, so the call can be chained.
     */
    public GetEntityPlaybackMetaAdUseCase with(PlaybackQueryOptions playbackQueryOptions) {
        Preconditions.checkNotNull(playbackQueryOptions, "options");
        this.playbackQueryOptions = playbackQueryOptions;
        return this;
    }

    @Override
    public Observable<Result<EntityPlaybackMeta, Throwable>> getRawObservable() {
        // Checked again because the field stays null if with was never called.
        Preconditions.checkNotNull(playbackQueryOptions, "options");
        return dataSource.getEntityPlaybackAdkMeta(playbackQueryOptions);
    }
}
