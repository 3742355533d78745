/*
 * Fetches the paginated episodes of one season, by season id, from the metadata data source.
 * lookFor sets the required id. withOptions can replace a series query options default built with
 * no builder settings. Both are stored in fields and read when getRawObservable runs.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.Episode;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetSeasonEpisodesBySeasonIdUseCase extends UseCase<Paginated<Episode>, Throwable> {
    String id;
    /**
     * Built with no builder calls, unlike the seasons use case, which sets default pagination.
     * withOptions replaces this object whole.
     */
    SeriesQueryOptions options = new SeriesQueryOptions.SeriesQueryOptionsBuilder().build();

    MetadataDataSource metadataDataSource;

    public GetSeasonEpisodesBySeasonIdUseCase(ThreadExecutor threadExecutor,
                                              PostExecutionThread postExecutionThread,
                                              MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetSeasonEpisodesBySeasonIdUseCase lookFor(@NonNull String id) {
        // The check runs before the assignment, so an empty or null id never reaches the field
        // through this method.
        Preconditions.checkNotNullOrEmpty(id, "id");

        this.id = id;
        return this;
    }

    public GetSeasonEpisodesBySeasonIdUseCase withOptions(@NonNull SeriesQueryOptions options) {
        Preconditions.checkNotNull(options, "options");

        this.options = options;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Episode>, Throwable>> getRawObservable() {
        // Repeats the lookFor check because the id field has no default. Without lookFor it would
        // still be null.
        Preconditions.checkNotNullOrEmpty(id, "id");

        // Takes series-style query options even though it looks up a season, and passes both
        // values to getEpisodesBySeasonId unchanged.
        return metadataDataSource.getEpisodesBySeasonId(id, options);
    }
}
