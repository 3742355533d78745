package dk.tv2.android.core.editorial.domain.data.network.response.resolve

import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ViewItemBanner
import dk.tv2.android.core.sharedsport.domain.entity.FeaturedTournaments
import dk.tv2.android.core.sharedsport.domain.entity.section.Section

/**
 * What the core backend answers for a resolved urn: a title and the teasers of the view, and where the
 * view has them its featured tournaments, promo banners and list of sections (the sections list's urn).
 */
data class ResolveResponse(
    val urn: String? = null,
    val title: String? = null,
    val teasers: List<GenericNewsTeaser>? = null,
    val featuredTournaments: FeaturedTournaments? = null,
    val banners: List<ViewItemBanner>? = null,
    val sections: List<Section>? = null,
)
