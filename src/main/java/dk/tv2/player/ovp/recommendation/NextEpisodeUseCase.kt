/*
 * Fetches the episode that follows a given guid from the metadata data source and passes the
 * stream through errorOnFail before returning it.
 */
package dk.tv2.player.ovp.recommendation

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource
import dk.tv2.ovp.core.model.graphql.entity.Episode
import dk.tv2.player.ovp.extension.errorOnFail
import io.reactivex.Observable

class NextEpisodeUseCase(private val dataSource: MetadataDataSource) {

    fun getNextEpisode(guid: String): Observable<Episode> {
        return dataSource.getNextEpisode(guid)
            .errorOnFail()
    }
}
