/*
 * Fetches an extended structure by its id from the metadata data source, with entity query
 * options. lookFor sets the required id. withOptions can replace a default options object built
 * with no builder settings. Both are kept in fields and read together when getRawObservable is
 * called.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.StructureExtended;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetPageStructureByIdUseCase extends UseCase<StructureExtended, Throwable> {
    String id;
    /**
     * A default built with no builder calls, so withOptions is optional. Calling withOptions
     * replaces this whole object.
     */
    EntitiesQueryOptions options = new EntitiesQueryOptions.Builder().build();

    MetadataDataSource metadataDataSource;

    public GetPageStructureByIdUseCase(ThreadExecutor threadExecutor,
                                       PostExecutionThread postExecutionThread,
                                       MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetPageStructureByIdUseCase lookFor(@NonNull String id) {
        // The id is checked before it is assigned, so a rejected id does not replace an earlier
        // valid one.
        Preconditions.checkNotNullOrEmpty(id, "id");

        this.id = id;
        return this;
    }

    public GetPageStructureByIdUseCase withOptions(@NonNull EntitiesQueryOptions options) {
        Preconditions.checkNotNull(options, "options");

        this.options = options;
        return this;
    }

    @Override
    public Observable<Result<StructureExtended, Throwable>> getRawObservable() {
        // Only the id needs checking at request time, because options is never null here.
        Preconditions.checkNotNullOrEmpty(id, "id");

        // The data source method is getStructureById, not a page-specific call. The id and the
        // current options go in unchanged.
        return metadataDataSource.getStructureById(id, options);
    }
}
