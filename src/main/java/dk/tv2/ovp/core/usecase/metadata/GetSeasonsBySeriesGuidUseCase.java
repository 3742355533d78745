/*
 * Fetches the paginated seasons of a series, by series GUID, from the metadata data source.
 * lookFor sets the required GUID. The default options carry pagination built from
 * PaginationOptions.of(0, 50). withOptions swaps in a complete replacement. Both fields are read
 * together when getRawObservable is called.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.Season;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetSeasonsBySeriesGuidUseCase extends UseCase<Paginated<Season>, Throwable> {
    String guid;
    /**
     * The only default in this group with explicit pagination, built from PaginationOptions.of(0,
     * 50) through the builder.
     */
    SeriesQueryOptions options = new SeriesQueryOptions.SeriesQueryOptionsBuilder()
            .pagination(PaginationOptions.of(0, 50))
            .build();

    MetadataDataSource metadataDataSource;

    public GetSeasonsBySeriesGuidUseCase(ThreadExecutor threadExecutor,
                                         PostExecutionThread postExecutionThread,
                                         MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetSeasonsBySeriesGuidUseCase lookFor(@NonNull String guid) {
        // Validated before it is stored, so a rejected GUID leaves any earlier one in place.
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        this.guid = guid;
        return this;
    }

    public GetSeasonsBySeriesGuidUseCase withOptions(@NonNull SeriesQueryOptions options) {
        Preconditions.checkNotNull(options, "options");

        // Replaces the whole default, including its 0 and 50 pagination. Nothing is merged, so any
        // pagination the caller needs must be set on the object passed in.
        this.options = options;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Season>, Throwable>> getRawObservable() {
        // The GUID is checked again because it starts null. options has a default and cannot be
        // set to null.
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        return metadataDataSource.getSeasonsBySeriesGuid(guid, options);
    }
}
