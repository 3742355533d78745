/*
 * Use case that loads PlaybackMeta through PlaybackDataSource for the query options last given to
 * with. The executor and post-execution thread go to the UseCase base class and may be null. with
 * returns this, so setting the options and building the observable can be chained.
 */
package dk.tv2.ovp.core.usecase;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource;
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetPlaybackMetaUseCase extends UseCase<PlaybackMeta, Throwable> {
    private PlaybackQueryOptions playbackQueryOptions;
    private PlaybackDataSource playbackDataSource;

    public GetPlaybackMetaUseCase(@Nullable ThreadExecutor threadExecutor,
                                  @Nullable PostExecutionThread postExecutionThread,
                                  PlaybackDataSource playbackDataSource) {
        super(threadExecutor, postExecutionThread);
        this.playbackDataSource = playbackDataSource;
    }

    @Override
    public Observable<Result<PlaybackMeta, Throwable>> getRawObservable() {
        // Passes the options from the most recent with call to the data source.
        return playbackDataSource.getPlaybackMeta(playbackQueryOptions);
    }

    /**
     * Null options are rejected here, so the stored value is never replaced by null; the instance
     * is returned for chaining.
     */
    public GetPlaybackMetaUseCase with(PlaybackQueryOptions playbackQueryOptions) {
        Preconditions.checkNotNull(playbackQueryOptions, "options");
        this.playbackQueryOptions = playbackQueryOptions;
        return this;
    }
}
