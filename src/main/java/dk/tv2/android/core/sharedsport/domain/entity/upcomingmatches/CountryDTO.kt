package dk.tv2.android.core.sharedsport.domain.entity.upcomingmatches

import kotlinx.serialization.Serializable

/**
 * A country as the sport data service sends it with a participant.
 */
@Serializable
data class CountryDTO(
    val code: String? = null,
    val name: String? = null,
    val flag: String? = null,
    val flagSquare: String? = null,
    val shortName: String? = null,
)
