/*
 * Maps a LayoutResponse to Layout, resolving the background name to a TeaserBackground and mapping
 * every element of each narrow row while keeping its nesting.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Layout
import dk.tv2.android.core.domain.entity.TeaserBackground
import dk.tv2.android.core.domain.network.response.LayoutResponse

fun LayoutResponse.toEntity(): Layout {

    return Layout(
            background = parseColor(background),
            narrow = narrow?.map { it.map { response -> response.toEntity() } }.orEmpty()
    )
}

private fun parseColor(color: String?): TeaserBackground {

    // Names are matched without regard to case, and a null or unknown color yields None.
    for (background in TeaserBackground.values()) {
        if (color?.lowercase() == background.name.lowercase()) {
            return background
        }
    }

    return TeaserBackground.None
}
