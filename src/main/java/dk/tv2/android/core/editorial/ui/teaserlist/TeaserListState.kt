/*
 * Holds what a teaser list draws from one resolve. isLoading starts true so the first draw shows
 * loading text. The list fields default to empty, so an error or a response without them draws
 * nothing for those parts.
 */
package dk.tv2.android.core.editorial.ui.teaserlist

import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ViewItemBanner
import dk.tv2.android.core.sharedsport.domain.entity.FeaturedTournaments
import dk.tv2.android.core.sharedsport.domain.entity.section.Section

data class TeaserListState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val title: String? = null,
    val teasers: List<GenericNewsTeaser> = emptyList(),
    val featuredTournaments: FeaturedTournaments? = null,
    val banners: List<ViewItemBanner> = emptyList(),
    val sections: List<Section> = emptyList(),
)
