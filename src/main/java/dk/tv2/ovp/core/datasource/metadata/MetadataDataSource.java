/*
 * Declares the metadata operations callers use to fetch navigation pages, stations, pages,
 * structures, series content, entities, search results, EPG days, configuration and genres. Each
 * operation returns an Observable of Result values that carry either the payload or a Throwable,
 * with list results wrapped in Paginated.
 */
package dk.tv2.ovp.core.datasource.metadata;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.Configuration;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SearchQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.VersionOptions;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.model.graphql.entity.EntityType;
import dk.tv2.ovp.core.model.graphql.entity.EpgContainer;
import dk.tv2.ovp.core.model.graphql.entity.Episode;
import dk.tv2.ovp.core.model.graphql.entity.Genre;
import dk.tv2.ovp.core.model.graphql.entity.Page;
import dk.tv2.ovp.core.model.graphql.entity.PageExtended;
import dk.tv2.ovp.core.model.graphql.entity.Season;
import dk.tv2.ovp.core.model.graphql.entity.SeasonExtended;
import dk.tv2.ovp.core.model.graphql.entity.Station;
import dk.tv2.ovp.core.model.graphql.entity.StructureExtended;

import io.reactivex.Observable;

import java.util.List;

public interface MetadataDataSource {

    Observable<Result<Paginated<Page>, Throwable>> getNavigationPages(PaginationOptions paginationOptions, VersionOptions versionOptions);

    /**
     * In the default implementation this is getStationsByGuids with an empty guid list, so its
     * result depends entirely on how the repository treats an empty list.
     */
    Observable<Result<Paginated<Station>, Throwable>> getAllStations(@Nullable String epgDate, @Nullable PaginationOptions paginationOptions);

    /**
     * epgDate and paginationOptions may be null; stationGuids has no such annotation.
     */
    Observable<Result<Paginated<Station>, Throwable>> getStationsByGuids(List<String> stationGuids, @Nullable String epgDate, @Nullable PaginationOptions paginationOptions);

    Observable<Result<PageExtended, Throwable>> getPageByPath(String path);

    /**
     * The default implementation may rewrite these options from the content filter before
     * querying. The same applies to searchEntities, getRelatedEntitiesForGuid and the episode
     * options of getSeasonsWithEpisodesForSeason.
     */
    Observable<Result<StructureExtended, Throwable>> getStructureById(String structureId, EntitiesQueryOptions options);

    Observable<Result<Paginated<Episode>, Throwable>> getEpisodesBySeriesGuid(String seriesGuid, SeriesQueryOptions options);

    Observable<Result<Paginated<Season>, Throwable>> getSeasonsBySeriesGuid(String seriesGuid, SeriesQueryOptions options);

    Observable<Result<Paginated<Episode>, Throwable>> getEpisodesBySeasonId(String seasonId, SeriesQueryOptions options);

    Observable<Result<Entity, Throwable>> getEntityByGuid(String guid);

    Observable<Result<Paginated<Entity>, Throwable>> searchEntities(SearchQueryOptions searchQueryOptions, EntitiesQueryOptions entitiesQueryOptions);

    Observable<Result<Paginated<EpgContainer>, Throwable>> getFullDayEpgs(List<String> stationGuids, String day, PaginationOptions paginationOptions);

    Observable<Result<Configuration, Throwable>> getConfig();

    Observable<Result<Paginated<Entity>, Throwable>> getEntitiesByGuids(List<String> entitiesGuids);

    Observable<Result<Paginated<Genre>, Throwable>> getGenresForType(EntityType type);

    Observable<Result<Paginated<Entity>, Throwable>> getRelatedEntitiesForGuid(String guid, EntitiesQueryOptions options);

    /**
     * Two option objects are kept apart so that seasons and their episodes can be paged and
     * filtered independently; the default implementation filters only episodesOptions.
     */
    Observable<Result<Paginated<SeasonExtended>, Throwable>> getSeasonsWithEpisodesForSeason(String seriesGuid, SeriesQueryOptions seasonsOptions, EntitiesQueryOptions episodesOptions);

    Observable<Result<Episode, Throwable>> getNextEpisode(String guid);
}
