package dk.tv2.android.core.sharedsport.domain.entity.upcomingmatches

import kotlinx.serialization.Serializable

/**
 * A participant (team or athlete) of a promoted match.
 */
@Serializable
data class PromoParticipant(
    val id: String = "",
    val name: String = "",
    val country: CountryDTO? = null,
    val logo: String? = null,
    val shirtColor: String? = null,
)
