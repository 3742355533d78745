package dk.tv2.android.core.editorial.domain.entity.podcast

/**
 * A podcast and its episodes, newest first.
 */
data class Podcast(
    val id: String = "",
    val title: String = "",
    val imageUrl: String? = null,
    val episodes: List<PodcastEpisode>? = null,
)
