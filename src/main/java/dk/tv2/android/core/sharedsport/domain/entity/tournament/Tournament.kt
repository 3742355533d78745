package dk.tv2.android.core.sharedsport.domain.entity.tournament

import kotlinx.serialization.Serializable

/**
 * A tournament in a sport's tournament list.
 */
@Serializable
data class Tournament(
    val id: String = "",
    val name: String = "",
    val countryCode: String? = null,
    val countryName: String = "",
    val countryNameInternational: String? = null,
    val coverageLevel: String? = null,
    val tournamentCoverage: Boolean = false,
    val tournamentLogo: String? = null,
    val sportId: String? = null,
    val sports: String? = null,
)
