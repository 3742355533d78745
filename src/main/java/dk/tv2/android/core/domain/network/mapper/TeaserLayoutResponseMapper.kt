/*
 * Maps a teaser layout response to a TeaserLayout, turning each string field into an enum constant
 * by case-insensitive name match and falling back to a fixed default when nothing matches.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.TeaserCellHeadingSize
import dk.tv2.android.core.domain.entity.TeaserCellType
import dk.tv2.android.core.domain.entity.TeaserLayout
import dk.tv2.android.core.domain.entity.TeaserTextColor
import dk.tv2.android.core.domain.network.response.TeaserLayoutResponse

fun TeaserLayoutResponse.toEntity(): TeaserLayout {
    return TeaserLayout(
        headingSize = parseHeadingSize(headingSize),
        textColor = parseTextColor(textColor),
        cellType = parseCellType(cellType)
    )
}

private fun parseHeadingSize(response: String?): TeaserCellHeadingSize {
    // The return inside forEach leaves parseHeadingSize itself with the first matching constant; a
    // null response never equals a name, so it reaches the Medium default.
    TeaserCellHeadingSize.values().forEach {
        if (response?.lowercase() == it.name.lowercase()) {
            return it
        }
    }
    return TeaserCellHeadingSize.Medium
}

private fun parseCellType(response: String?): TeaserCellType {
    TeaserCellType.values().forEach {
        if (response?.lowercase() == it.name.lowercase()) {
            return it
        }
    }
    return TeaserCellType.Unknown
}

private fun parseTextColor(response: String?): TeaserTextColor {
    TeaserTextColor.values().forEach {
        if (response?.lowercase() == it.name.lowercase()) {
            return it
        }
    }
    return TeaserTextColor.DarkGray
}
