/*
 * Fetches the episode that follows the one identified by a GUID, using the metadata data source.
 * lookFor checks the GUID and stores it. getRawObservable passes the stored GUID to
 * getNextEpisode.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.entity.Episode;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetNextEpisodeUseCase extends UseCase<Episode, Throwable> {

    /**
     * Final, and set once in the constructor.
     */
    private final MetadataDataSource metadataDataSource;
    /**
     * Null until lookFor succeeds.
     */
    private String guid;

    public GetNextEpisodeUseCase(@Nullable ThreadExecutor threadExecutor,
                                 @Nullable PostExecutionThread postExecutionThread,
                                 MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetNextEpisodeUseCase lookFor(String guid) {
        Preconditions.checkNotNullOrEmpty(guid, "guid");
        this.guid = guid;
        return this;
    }

    @Override
    public Observable<Result<Episode, Throwable>> getRawObservable() {
        // The GUID is not checked again here. If lookFor was never called, getNextEpisode receives
        // null.
        return metadataDataSource.getNextEpisode(guid);
    }
}
