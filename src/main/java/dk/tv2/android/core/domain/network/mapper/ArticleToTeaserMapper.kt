/*
 * Builds a Decms-provider Teaser from an Article that has already been mapped. The teaser keeps
 * the article itself, and its reference type is derived from the article's type string.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserProviderType
import dk.tv2.android.core.domain.entity.TeaserReferenceType

/**
 * hexColor gets a leading "#", tagLine and states stay empty, and time is 0.
 */
fun Article.toTeaser(): Teaser {

    return Teaser(
            title = title,
            label = label,
            tagLine = "",
            labelColor = "#$hexColor",
            imageUrl = image.image,
            states = listOf(),
            provider = TeaserProviderType.Decms,
            referenceType = parseReferenceType(type),
            referenceId = identifier,
            time = 0,
            article = this,
            url = url
    )
}

private fun parseReferenceType(response: String?): TeaserReferenceType {
    for (type in TeaserReferenceType.values()) {
        // The comparison ignores case. A null response never matches, because null differs from
        // every lowercase name.
        if (response?.lowercase() == type.name.lowercase()) {
            return type
        }
    }

    // A null type or one that matches no constant falls back to Article.
    return TeaserReferenceType.Article
}
