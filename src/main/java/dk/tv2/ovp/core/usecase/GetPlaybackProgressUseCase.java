/*
 * Use case that loads the playback progress part of PlaybackInfo from PlaybackDataSource. Query
 * options are stored by with and read by getRawObservable, so with must come first. The same
 * options then apply to every later build until with is called again.
 */
package dk.tv2.ovp.core.usecase;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.playback.PlaybackDataSource;
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetPlaybackProgressUseCase extends UseCase<PlaybackInfo.Progress, Throwable> {

    PlaybackQueryOptions playbackQueryOptions;
    PlaybackDataSource playbackDataSource;

    public GetPlaybackProgressUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
            PlaybackDataSource playbackDataSource) {
        super(threadExecutor, postExecutionThread);
        this.playbackDataSource = playbackDataSource;
    }

    public GetPlaybackProgressUseCase with(PlaybackQueryOptions playbackQueryOptions) {
        // Null options are rejected before they are stored, and the instance is returned for
        // chaining.
        Preconditions.checkNotNull(playbackQueryOptions, "options");
        this.playbackQueryOptions = playbackQueryOptions;
        return this;
    }

    @Override
    public Observable<Result<PlaybackInfo.Progress, Throwable>> getRawObservable() {
        // The field is still null if with was skipped, so that case is caught before the data
        // source is called.
        Preconditions.checkNotNull(playbackQueryOptions, "playbackQueryOptions");
        return playbackDataSource.getPlaybackProgress(playbackQueryOptions);
    }
}
