/*
 * Builds the request for a series' seasons, each with its episodes, and hands it to
 * MetadataDataSource, which returns an Observable of Result. Callers set up the instance through
 * the chained setters and must call lookFor before getRawObservable. The two option objects start
 * as options built from empty builders, so a caller can skip either setter and still send an
 * options object. The configuration stays on the instance, so a later setter call changes what the
 * next getRawObservable call queries.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.SeasonExtended;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetSeasonsWithEpisodesUseCase extends UseCase<Paginated<SeasonExtended>, Throwable> {
    MetadataDataSource metadataDataSource;

    String seriesGiud;
    /**
     * The setters refuse null, so these options stay non-null unless something else assigns the
     * fields directly.
     */
    EntitiesQueryOptions episodesOptions = new EntitiesQueryOptions.Builder().build();
    SeriesQueryOptions seasonsOptions = new SeriesQueryOptions.SeriesQueryOptionsBuilder().build();

    public GetSeasonsWithEpisodesUseCase(@Nullable ThreadExecutor threadExecutor,
                                         @Nullable PostExecutionThread postExecutionThread,
                                         MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }


    /**
     * Keeps the id for the next getRawObservable call and returns this so setters can be chained,
     * for example lookFor(id).withSeasonsOptions(opts).
     */
    public GetSeasonsWithEpisodesUseCase lookFor(@NonNull String seriesGiud) {
        Preconditions.checkNotNullOrEmpty(seriesGiud, "seriesGiud");

        this.seriesGiud = seriesGiud;

        return this;
    }

    public GetSeasonsWithEpisodesUseCase withSeasonsOptions(@NonNull SeriesQueryOptions seasonsOptions) {
        Preconditions.checkNotNull(seasonsOptions, "seasonsOptions");

        this.seasonsOptions = seasonsOptions;

        return this;
    }

    public GetSeasonsWithEpisodesUseCase withEpisodesOptions(@NonNull EntitiesQueryOptions episodesOptions) {
        Preconditions.checkNotNull(episodesOptions, "episodesOptions");

        this.episodesOptions = episodesOptions;

        return this;
    }

    @Override
    public Observable<Result<Paginated<SeasonExtended>, Throwable>> getRawObservable() {
        // Checked again here because lookFor may never have been called, and the field starts out
        // null; a missing id fails at this point rather than inside the data source.
        Preconditions.checkNotNullOrEmpty(seriesGiud, "seriesGiud");

        return metadataDataSource.getSeasonsWithEpisodesForSeason(
                seriesGiud,
                seasonsOptions,
                episodesOptions);
    }
}
