package dk.tv2.android.core.sharedsport.domain.entity

import kotlinx.serialization.Serializable

/**
 * A sub page (tab) of an event or tournament: dataSource is the urn its content is resolved from.
 */
@Serializable
data class Page(
    val dataSource: String = "",
    val image: String? = null,
    val title: String = "",
)
