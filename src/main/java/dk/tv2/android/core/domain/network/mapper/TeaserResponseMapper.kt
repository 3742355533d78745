/*
 * Converts a teaser response into a Teaser entity, replacing each missing text field with an empty
 * string, a missing time with 0 and a missing article with Article.empty(), and parsing provider
 * and reference type into enums by case-insensitive name.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.android.core.domain.entity.TeaserProviderType
import dk.tv2.android.core.domain.entity.TeaserReferenceType
import dk.tv2.android.core.domain.network.response.TeaserResponse
import dk.tv2.android.core.domain.utils.parseHexColor

fun TeaserResponse.toEntity(): Teaser {
    // Each right side reads the receiver's property, since a local is not in scope within its own
    // initializer.
    val title = title ?: ""
    val label = label ?: ""
    val labelColor = parseHexColor(labelColor)
    val tagLine = tagLine ?: ""
    // fallbackImageUrl is used only when imageUrl is null; an empty imageUrl is kept.
    val imageUrl = imageUrl ?: fallbackImageUrl ?: ""
    val states = states ?: emptyList()
    val provider = parseProvider(provider)
    val referenceType = parseReferenceType(referenceType)
    val referenceId = referenceId ?: ""
    val time = time ?: 0L
    val article = article?.toEntity() ?: Article.empty()
    val url = url ?: ""

    return Teaser(
            title = title,
            label = label,
            labelColor = labelColor,
            tagLine = tagLine,
            imageUrl = imageUrl,
            provider = provider,
            states = states,
            referenceType = referenceType,
            referenceId = referenceId,
            time = time,
            article = article,
            url = url
    )
}

fun parseProvider(response: String?): TeaserProviderType {
    TeaserProviderType.values().forEach {
        if (response?.lowercase() == it.name.lowercase()) {
            return it
        }
    }
    return TeaserProviderType.Unknown
}

private fun parseReferenceType(response: String?): TeaserReferenceType {
    TeaserReferenceType.values().forEach {
        if (response?.lowercase() == it.name.lowercase()) {
            return it
        }
    }
    // Reference types that are null or unrecognised count as Article.
    return TeaserReferenceType.Article
}
