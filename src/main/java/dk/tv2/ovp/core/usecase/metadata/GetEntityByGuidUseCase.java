/*
 * Fetches a single entity by its GUID from the metadata data source. lookFor validates and stores
 * the GUID, and getRawObservable validates it again before delegating. Calling getRawObservable
 * without lookFor therefore fails the check instead of sending a null GUID.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetEntityByGuidUseCase extends UseCase<Entity, Throwable> {
    /**
     * Null until lookFor runs. It is read only by getRawObservable.
     */
    String guid;

    MetadataDataSource metadataDataSource;

    public GetEntityByGuidUseCase(ThreadExecutor threadExecutor,
                                  PostExecutionThread postExecutionThread,
                                  MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetEntityByGuidUseCase lookFor(@NonNull String guid) {
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        this.guid = guid;
        return this;
    }

    @Override
    public Observable<Result<Entity, Throwable>> getRawObservable() {
        // Repeats the lookFor check, because the field is still null if lookFor was never called.
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        return metadataDataSource.getEntityByGuid(guid);
    }
}
