/*
 * Runs a text search through MetadataDataSource.searchEntities, using a required
 * SearchQueryOptions and an optional EntitiesQueryOptions filter. lookFor has to come before
 * getRawObservable, and it checks both the options object and its query string when they are set.
 * The filter starts as options from an empty builder, so an unfiltered search still sends a
 * non-null filter.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SearchQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class SearchEntitiesUseCase extends UseCase<Paginated<Entity>, Throwable> {
    MetadataDataSource metadataDataSource;
    SearchQueryOptions searchQueryOptions;
    EntitiesQueryOptions entitiesQueryOptions = new EntitiesQueryOptions.Builder().build();

    public SearchEntitiesUseCase(ThreadExecutor threadExecutor,
                         PostExecutionThread postExecutionThread,
                         MetadataDataSource metadataDataSource) {

        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    /**
     * Checks the query text at this point, so an options object with an empty query fails here
     * instead of when the observable is built.
     */
    public SearchEntitiesUseCase lookFor(@NonNull SearchQueryOptions searchQueryOptions) {
        Preconditions.checkNotNull(searchQueryOptions, "searchOptions");
        Preconditions.checkNotNullOrEmpty(searchQueryOptions.query, "searchOptions.query");

        this.searchQueryOptions = searchQueryOptions;

        return this;
    }

    /**
     * Replaces the default filter as a whole; fields left out of the new options are not merged
     * from the default.
     */
    public SearchEntitiesUseCase filter(@NonNull EntitiesQueryOptions entitiesQueryOptions) {
        Preconditions.checkNotNull(entitiesQueryOptions, "filterOptions");

        this.entitiesQueryOptions = entitiesQueryOptions;

        return this;
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getRawObservable() {
        // This only checks that lookFor ran; the query text was already checked when lookFor
        // stored it.
        Preconditions.checkNotNull(searchQueryOptions, "searchOptions");

        return this.metadataDataSource.searchEntities(searchQueryOptions, entitiesQueryOptions);
    }
}
