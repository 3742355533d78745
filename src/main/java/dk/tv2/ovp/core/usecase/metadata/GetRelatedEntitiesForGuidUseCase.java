/*
 * Fetches paginated entities related to a GUID from the metadata data source. lookFor supplies the
 * required GUID. withOptions optionally replaces the default entity query options. Both values are
 * private fields that the fluent setters write and getRawObservable reads. Call lookFor before
 * requesting the observable.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetRelatedEntitiesForGuidUseCase extends UseCase<Paginated<Entity>, Throwable> {

    /**
     * Null until lookFor runs, and checked again when the observable is built.
     */
    private String guid;
    /**
     * A default built from an empty builder, so a request without withOptions still passes a
     * non-null options object.
     */
    private EntitiesQueryOptions entitiesQueryOptions = new EntitiesQueryOptions.Builder().build();
    private MetadataDataSource metadataDataSource;

    public GetRelatedEntitiesForGuidUseCase(ThreadExecutor threadExecutor,
                                            PostExecutionThread postExecutionThread,
                                            MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetRelatedEntitiesForGuidUseCase lookFor(@NonNull String guid) {
        Preconditions.checkNotNullOrEmpty(guid, "guid");
        this.guid = guid;
        return this;
    }

    public GetRelatedEntitiesForGuidUseCase withOptions(@NonNull EntitiesQueryOptions entitiesQueryOptions) {
        // The check label is "options", not the field name entitiesQueryOptions. Any check message
        // will show "options".
        Preconditions.checkNotNull(entitiesQueryOptions, "options");
        this.entitiesQueryOptions = entitiesQueryOptions;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getRawObservable() {
        // Catches a skipped lookFor, since the guid field starts null.
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        // Uses whatever options are current at call time: the default, or the last object given to
        // withOptions.
        return metadataDataSource.getRelatedEntitiesForGuid(guid, entitiesQueryOptions);
    }
}
