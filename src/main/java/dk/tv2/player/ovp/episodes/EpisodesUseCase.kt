/*
 * Loads up to the first 100 episodes of a series in ascending order, re-sorts them by episode
 * number, and keeps each list in an in-memory cache keyed by series guid so that later calls for
 * that guid skip the data source.
 */
package dk.tv2.player.ovp.episodes

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.model.graphql.arguments.OrderType
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions
import dk.tv2.ovp.core.model.graphql.entity.Episode
import dk.tv2.player.ovp.extension.errorOnFail

import io.reactivex.Observable

class EpisodesUseCase(private val metadataSource: MetadataDataSource) {
    private val cache: MutableMap<String, List<Episode>> = mutableMapOf()
    private val option = SeriesQueryOptions.SeriesQueryOptionsBuilder()
        .order(OrderType.ASC)
        .pagination(PaginationOptions(OFFSET, LIMIT))
        .build()

    fun getSeriesEpisodes(guid: String): Observable<List<Episode>> {
        // The cache is filled only in doOnNext, so a load that fails or has not yet emitted leaves
        // no entry, and a repeat call in that window fetches again.
        return if (cache.containsKey(guid)) {
            Observable.fromCallable { cache[guid] }
        } else {
            metadataSource.getEpisodesBySeriesGuid(guid, option)
                .errorOnFail()
                .map { episodeList -> episodeList.nodes.sortedBy { it.episodeNumber }}
                .doOnNext { episodes -> cache[guid] = episodes }
        }

    }

    companion object {
        private const val OFFSET = 0
        private const val LIMIT = 100
    }
}
