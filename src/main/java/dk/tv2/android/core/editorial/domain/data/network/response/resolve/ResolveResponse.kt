package dk.tv2.android.core.editorial.domain.data.network.response.resolve

import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser

/**
 * What the core backend answers for a resolved urn: a title and the teasers of the view.
 */
data class ResolveResponse(
    val urn: String? = null,
    val title: String? = null,
    val teasers: List<GenericNewsTeaser>? = null,
)
