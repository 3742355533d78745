/*
 * Serves metadata requests by forwarding each one to a NetworkMetadataRepository and turning the
 * repository stream into Result values. Queries composed here with OptionalObservableToResult use
 * that converter, and the rest use ObservableToResult. Four methods first subscribe to the
 * ContentFilterDataSource. For each filter Result it emits, they rewrite the caller's
 * EntitiesQueryOptions through handleFilterResponse and then issue the query. The platform string
 * given at construction is shared state, but only the navigation, page-by-path and config queries
 * receive it.
 */
package dk.tv2.ovp.core.datasource.metadata;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.Configuration;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.ContentFilter;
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
import dk.tv2.ovp.core.repository.metadata.NetworkMetadataRepository;
import dk.tv2.ovp.core.utils.EntitiesQueryOptionsUtils;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;
import dk.tv2.ovp.core.utils.rx.OptionalObservableToResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import solid.optional.Optional;

public class DefaultMetadataDataSource implements MetadataDataSource {

    /**
     * Platform identifier sent to queryNavigation, queryPageByPath and queryConfig; no other query
     * receives it.
     */
    String platform;

    /**
     * Backend for every query this class makes; each public method returns the repository stream
     * after composing a Result converter onto it.
     */
    NetworkMetadataRepository networkMetadataRepository;

    /**
     * Filter source consulted only by getStructureById, searchEntities, getRelatedEntitiesForGuid
     * and getSeasonsWithEpisodesForSeason.
     */
    ContentFilterDataSource contentFilterDataSource;

    /**
     * Stores the three collaborators as given without checks, so a null argument shows up only
     * when a method first uses it.
     */
    public DefaultMetadataDataSource(String platform, NetworkMetadataRepository networkMetadataRepository, ContentFilterDataSource contentFilterDataSource) {
        this.platform = platform;
        this.networkMetadataRepository = networkMetadataRepository;
        this.contentFilterDataSource = contentFilterDataSource;
    }


    @Override
    public Observable<Result<Paginated<Page>, Throwable>> getNavigationPages(PaginationOptions paginationOptions, VersionOptions versionOptions) {
        // Uses the plain ObservableToResult converter, as do the station, full-day EPG, config and
        // genre queries.
        return networkMetadataRepository.queryNavigation(platform, paginationOptions, versionOptions)
                .compose(new ObservableToResult<>());
    }


    @Override
    public Observable<Result<Paginated<Station>, Throwable>> getAllStations(@Nullable String epgDate, @Nullable PaginationOptions paginationOptions) {
        // This delegates with an empty guid list. A null epgDate or null pagination is passed on as
        // is.
        return getStationsByGuids(Collections.emptyList(), epgDate, paginationOptions);
    }

    @Override
    public Observable<Result<Paginated<Station>, Throwable>> getStationsByGuids(List<String> guids, @Nullable String epgDate, @Nullable PaginationOptions paginationOptions) {
        // Guids go to the repository unchanged, including the empty list that getAllStations
        // passes.
        return networkMetadataRepository.queryStations(guids, epgDate, paginationOptions)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<PageExtended, Throwable>> getPageByPath(String pagePath) {
        // The page lookup is converted with OptionalObservableToResult, unlike navigation, because
        // this repository query is composed with the Optional-aware converter.
        return networkMetadataRepository.queryPageByPath(platform, pagePath)
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<StructureExtended, Throwable>> getStructureById(String structureId, EntitiesQueryOptions options) {
        // Nothing is queried until the filter stream emits. flatMap starts one structure query per
        // filter Result, so a filter stream that emits twice yields two queries whose results are
        // merged into the returned stream. If getFilter never emits, the returned stream never
        // emits either.
        return contentFilterDataSource.getFilter()
                .flatMap(new Function<Result<ContentFilter,Throwable>, ObservableSource<Optional<StructureExtended>>>() {
                    @Override
                    public ObservableSource<Optional<StructureExtended>> apply(Result<ContentFilter, Throwable> result) throws Exception {
                        // A failed filter Result does not stop the lookup: handleFilterResponse
                        // then hands back the caller's options and the structure is fetched
                        // without filter values.
                        EntitiesQueryOptions updatedOptions = handleFilterResponse(options, result);
                        return networkMetadataRepository.queryStructureById(structureId, updatedOptions);
                    }
                })
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Episode>, Throwable>> getEpisodesBySeriesGuid(String seriesGuid, SeriesQueryOptions options) {
        // Series and season queries take SeriesQueryOptions as received and never consult the
        // content filter.
        return networkMetadataRepository.queryEpisodesBySeriesGuid(seriesGuid, options)
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Season>, Throwable>> getSeasonsBySeriesGuid(String seriesGuid, SeriesQueryOptions options) {
        return networkMetadataRepository.querySeasonsBySeriesGuid(seriesGuid, options)
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Episode>, Throwable>> getEpisodesBySeasonId(String seasonId, SeriesQueryOptions options) {
        return networkMetadataRepository.querySeasonEpisodesBySeasonId(seasonId, options)
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Entity, Throwable>> getEntityByGuid(String guid) {
        return networkMetadataRepository.queryEntityByGuid(guid).compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> searchEntities(SearchQueryOptions searchQueryOptions, EntitiesQueryOptions entitiesQueryOptions) {
        // Follows the same per-emission pattern as getStructureById. Only entitiesQueryOptions
        // passes through the filter; searchQueryOptions reaches the repository untouched.
        return contentFilterDataSource.getFilter()
                .flatMap(new Function<Result<ContentFilter,Throwable>, ObservableSource<Optional<Paginated<Entity>>>>() {
                    @Override
                    public ObservableSource<Optional<Paginated<Entity>>> apply(Result<ContentFilter, Throwable> result) throws Exception {
                        EntitiesQueryOptions optionsWithFilter = handleFilterResponse(entitiesQueryOptions, result);
                        return networkMetadataRepository.querySearchEntities(searchQueryOptions, optionsWithFilter);
                    }
                })
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<EpgContainer>, Throwable>> getFullDayEpgs(List<String> stationGuids, String day, PaginationOptions paginationOptions) {
        // Station guids, day and pagination pass straight through, with no platform and no filter
        // involved.
        return networkMetadataRepository.queryFullDayEpgs(stationGuids, day, paginationOptions)
                .compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<Configuration, Throwable>> getConfig() {
        // Configuration is requested per platform, using the platform captured at construction.
        return networkMetadataRepository.queryConfig(platform).compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getEntitiesByGuids(List<String> entitiesGuids) {
        // Guid lookups skip the content filter, unlike searchEntities and
        // getRelatedEntitiesForGuid.
        return networkMetadataRepository.queryEntitiesByGuids(entitiesGuids).compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Genre>, Throwable>> getGenresForType(EntityType type) {
        return networkMetadataRepository.queryGenres(type).compose(new ObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getRelatedEntitiesForGuid(String guid, EntitiesQueryOptions options) {
        // The guid is captured from the enclosing method; only the options are rewritten from each
        // filter Result.
        return contentFilterDataSource.getFilter()
                .flatMap(new Function<Result<ContentFilter, Throwable>, ObservableSource<Optional<Paginated<Entity>>>>() {
                    @Override
                    public ObservableSource<Optional<Paginated<Entity>>> apply(Result<ContentFilter, Throwable> result) throws Exception {
                        EntitiesQueryOptions updatedOptions = handleFilterResponse(options, result);
                        return networkMetadataRepository.queryRelatedEntities(guid, updatedOptions);
                    }
                })
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<SeasonExtended>, Throwable>> getSeasonsWithEpisodesForSeason(String seriesGuid, SeriesQueryOptions seasonsOptions, EntitiesQueryOptions episodesOptions) {
        // Only episodesOptions goes through handleFilterResponse; seasonsOptions reaches
        // querySeasonWithEpisodes exactly as received.
        return contentFilterDataSource.getFilter()
                .flatMap(new Function<Result<ContentFilter, Throwable>, ObservableSource<Optional<Paginated<SeasonExtended>>>>() {
                    @Override
                    public ObservableSource<Optional<Paginated<SeasonExtended>>> apply(Result<ContentFilter, Throwable> result) throws Exception {
                        EntitiesQueryOptions updatedOptions = handleFilterResponse(episodesOptions, result);
                        return networkMetadataRepository.querySeasonWithEpisodes(seriesGuid, seasonsOptions, updatedOptions);
                    }
                })
                .compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Episode, Throwable>> getNextEpisode(String guid) {
        return networkMetadataRepository.queryNextEpisodeByGuid(guid).compose(new OptionalObservableToResult<>());
    }

    /**
     * Use the filter from the response to update the options, if deemed necessary.
     * @param options Options from the request
     * @param filterResult Filter response
     */
    EntitiesQueryOptions handleFilterResponse(EntitiesQueryOptions options, Result<ContentFilter, Throwable> filterResult) {
        // When isSuccessfulNonEmpty is false, for example for a Result carrying an IOException,
        // the same options object that was passed in is returned. In that case searchEntities and
        // the other filtered methods still query with the caller's settings. Otherwise options and
        // the filter value go to EntitiesQueryOptionsUtils.updateOptionsFromFilterIfNotSet, and
        // that call's return value is used.
        return filterResult.isSuccessfulNonEmpty() ? EntitiesQueryOptionsUtils.updateOptionsFromFilterIfNotSet(options, filterResult.value()) : options;
    }
}
