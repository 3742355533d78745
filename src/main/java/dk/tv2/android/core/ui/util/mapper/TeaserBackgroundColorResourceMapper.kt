/*
 * Maps teaser background and label text-color values to Android color resource ids; any value not
 * named in either when falls back to white for backgrounds or the primary text color for labels.
 */
package dk.tv2.android.core.ui.util.mapper

import dk.tv2.android.core.domain.entity.TeaserBackground
import dk.tv2.android.core.domain.entity.TeaserTextColor
import dk.tv2.android.core.ui.R

fun getTeaserBackgroundColorResource(background: TeaserBackground) = when (background) {
    TeaserBackground.Breaking -> R.color.supernova
    TeaserBackground.LightGray -> R.color.gallery
    TeaserBackground.DarkGray -> R.color.tv2_text_color_primary
    else -> R.color.white
}

fun getTeaserLabelColorResource(textColor: TeaserTextColor) = when (textColor) {
    TeaserTextColor.White -> R.color.white
    else -> R.color.tv2_text_color_primary
}
