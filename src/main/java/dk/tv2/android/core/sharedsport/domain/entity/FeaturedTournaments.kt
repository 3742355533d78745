package dk.tv2.android.core.sharedsport.domain.entity

import kotlinx.serialization.Serializable

/**
 * A titled group of highlighted tournaments.
 */
@Serializable
data class FeaturedTournaments(
    val id: String = "",
    val title: String = "",
    val featuredTournaments: List<TournamentPreview> = emptyList(),
)
