package dk.tv2.android.core.sharedsport.domain.entity

import kotlinx.serialization.Serializable

/**
 * The header data of a tournament.
 */
@Serializable
data class TournamentPreview(
    val id: String = "",
    val name: String = "",
    val season: String? = null,
    val gender: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null,
    val logoURL: String? = null,
    val backgroundURL: String? = null,
    val blurHash: String? = null,
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val externalId: String? = null,
    val vendorId: String? = null,
    val isPushEnabled: Boolean = false,
)
