package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserProviderType
import dk.tv2.android.core.domain.entity.TeaserReferenceType

/**
 * The label becomes the vignette, hexColor gets a leading "#", and topImage and zones stay empty.
 */
fun Article.toTeaser(): Teaser {

    return Teaser(
            title = title,
            vignette = label,
            topImage = "",
            color = "#$hexColor",
            image = image.image,
            zones = listOf(),
            provider = TeaserProviderType.Decms,
            type = parseReferenceType(type),
            identifier = identifier,
            buildVersion = 0,
            article = this,
            url = url
    )
}

/**
 * Matches enum names ignoring case, so "article" gives Article; null or unknown text also gives
 * Article.
 */
private fun parseReferenceType(response: String?): TeaserReferenceType {
    for (type in TeaserReferenceType.values()) {
        if (response?.lowercase() == type.name.lowercase()) {
            return type
        }
    }

    return TeaserReferenceType.Article
}
