package dk.tv2.android.core.sharedsport.domain.entity.cycling

import kotlinx.serialization.Serializable

/**
 * A rider in a live group, with the jerseys he wears.
 */
@Serializable
data class LivegroupParticipant(
    val name: String? = null,
    val jersey: List<Jersey> = emptyList(),
)
