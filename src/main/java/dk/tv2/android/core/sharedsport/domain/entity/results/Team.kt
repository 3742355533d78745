package dk.tv2.android.core.sharedsport.domain.entity.results

import kotlinx.serialization.Serializable

/**
 * One side of a team event, with its score (and the aggregated score over two legs).
 */
@Serializable
data class Team(
    val id: String = "",
    val score: String? = null,
    val aggregatedScore: String? = null,
    val isWinner: Boolean = false,
    val teamName: String = "",
    val shortName: String = "",
    val image: String? = null,
    val countryCode: String = "",
    val blurHash: String? = null,
)
