/*
 * Builds a TeaserGroup from a response by first rewriting the narrow layout's cell types from the
 * teasers' providers, then mapping both; a missing layout becomes Layout.empty() and missing
 * content an empty list.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Layout
import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.domain.entity.TeaserGroup
import dk.tv2.android.core.domain.entity.TeaserProviderType
import dk.tv2.android.core.domain.network.response.LayoutResponse
import dk.tv2.android.core.domain.network.response.TeaserGroupResponse
import dk.tv2.android.core.domain.network.response.TeaserResponse

fun TeaserGroupResponse.toEntity(): TeaserGroup {
    val layouts = getLayouts(content = content, layout = layout)?.toEntity() ?: Layout.empty()
    val contentList = content?.map { it.toEntity() } ?: emptyList()
    return TeaserGroup(
            layout = layouts,
            content = contentList
    )
}

// Big cells whose teaser comes from a video provider (ovp/mpx) take the provider name as cell type.
fun getLayouts(content: List<TeaserResponse>?, layout: LayoutResponse?) : LayoutResponse? {
    val narrow = layout?.narrow
    if (narrow != null) {
        var i = 0
        // Rows pair with teasers by index; getOrNull yields a null provider when content is null
        // or shorter, which leaves those rows unchanged.
        while (i < narrow.size) {
            val provider = content?.getOrNull(i)?.provider
            // Only each row's first cell is checked, matching is exact and case-sensitive, and the
            // response is changed in place: "big" with provider "ovp" becomes "ovp".
            if (narrow[i].firstOrNull()?.cellType == TeaserCellType.Big.name.lowercase()) {
                if (provider == TeaserProviderType.Ovp.name.lowercase()) {
                    narrow[i][0].cellType = content!![i].provider
                } else if (provider == TeaserProviderType.Mpx.name.lowercase()) {
                    narrow[i][0].cellType = content!![i].provider
                }
            }
            i++
        }
    }
    return layout
}
