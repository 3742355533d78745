package dk.tv2.android.core.editorial.ui.teaserlist.teaserlistview

import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.editorial.ui.teaserlist.TeaserListViewClickData

/**
 * How a teaser list is shown: url is the urn it loads, clickData takes its clicks. A list that is
 * not lazy is laid out in full, for use inside a scrolling parent.
 */
data class TeaserListViewArgs(
    val appEnvironment: AppEnvironment,
    val parentType: String,
    val url: String,
    val clickData: TeaserListViewClickData,
    val tabTitle: String = "",
    val editorialType: String? = null,
    val isLazyTeaserList: Boolean = true,
)
