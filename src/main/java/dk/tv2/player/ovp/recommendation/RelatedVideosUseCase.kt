/*
 * Loads the entities related to a guid from the metadata data source using fixed pagination. It
 * returns the nodes of the first emitted result as one list.
 */
package dk.tv2.player.ovp.recommendation

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions
import dk.tv2.ovp.core.model.graphql.entity.Entity
import dk.tv2.player.ovp.extension.errorOnFail
import io.reactivex.Single

class RelatedVideosUseCase(private val dataSource: MetadataDataSource) {

    fun getRelatedVideos(guid: String): Single<List<Entity>> {
        // firstOrError keeps only the first emitted result; if the source completes without
        // emitting, the Single fails.
        return dataSource.getRelatedEntitiesForGuid(guid, getOptions())
            .errorOnFail()
            .map { it.nodes }
            .firstOrError()
    }

    private fun getOptions(): EntitiesQueryOptions {
        return EntitiesQueryOptions.Builder()
            .pagination(
                PaginationOptions(
                    OFFSET, MAX_ITEMS
                )
            )
            .build()
    }

    companion object {
        /**
         * Passed to PaginationOptions in this order. Every call uses the same values, so only one
         * fixed page is ever requested.
         */
        private const val OFFSET = 0
        private const val MAX_ITEMS = 10
    }
}
