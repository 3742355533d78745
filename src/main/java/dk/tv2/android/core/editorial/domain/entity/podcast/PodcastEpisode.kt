package dk.tv2.android.core.editorial.domain.entity.podcast

/**
 * One podcast episode: audioUrl is the stream the free audio player plays.
 */
data class PodcastEpisode(
    val id: String = "",
    val title: String = "",
    val podcastTitle: String = "",
    val audioUrl: String = "",
    val imageUrl: String? = null,
) {
    companion object {
        val EMPTY = PodcastEpisode()
    }
}
