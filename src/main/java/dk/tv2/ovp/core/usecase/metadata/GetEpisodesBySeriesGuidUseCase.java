/*
 * Fetches the paginated episodes of a series, given the series GUID, from the metadata data
 * source. lookFor supplies the GUID, and getRawObservable requires it. withOptions is optional and
 * replaces a default options object built with no builder settings. Both values are kept in fields
 * and read together when the observable is requested.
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

public class GetEpisodesBySeriesGuidUseCase extends UseCase<Paginated<Episode>, Throwable> {
    String guid;
    /**
     * Built with no builder calls, so a request works without withOptions. withOptions swaps out
     * this whole object and does not merge into it.
     */
    SeriesQueryOptions options = new SeriesQueryOptions.SeriesQueryOptionsBuilder().build();

    MetadataDataSource metadataDataSource;

    public GetEpisodesBySeriesGuidUseCase(ThreadExecutor threadExecutor,
                        PostExecutionThread postExecutionThread,
                        MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetEpisodesBySeriesGuidUseCase lookFor(@NonNull String guid) {
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        // Stored only after the check, so a rejected GUID never overwrites the one already set.
        this.guid = guid;
        return this;
    }

    public GetEpisodesBySeriesGuidUseCase withOptions(@NonNull SeriesQueryOptions options) {
        Preconditions.checkNotNull(options, "options");

        this.options = options;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Episode>, Throwable>> getRawObservable() {
        // Only the GUID is checked at request time. options cannot be null here, because it has a
        // default and withOptions rejects null.
        Preconditions.checkNotNullOrEmpty(guid, "guid");

        return metadataDataSource.getEpisodesBySeriesGuid(guid, options);
    }
}
