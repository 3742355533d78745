/*
 * Fetches podcasts straight from the editorial API, with no cache.
 */
package dk.tv2.android.core.editorial.domain.repository.podcast

import dk.tv2.android.core.editorial.domain.data.network.api.EditorialApi
import dk.tv2.android.core.editorial.domain.entity.podcast.Podcast
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PodcastRepository @Inject constructor(
    private val editorialApi: EditorialApi,
) {
    /**
     * Episodes are absent here; use getPodcast(id) to get them.
     */
    suspend fun getPodcasts(): List<Podcast> = editorialApi.getPodcasts()

    suspend fun getPodcast(id: String): Podcast = editorialApi.getPodcast(id)
}
