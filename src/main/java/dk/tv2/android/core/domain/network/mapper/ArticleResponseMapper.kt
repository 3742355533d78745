/*
 * Converts a nullable ArticleResponse into a fully non-null Article in one constructor call.
 * Strings become empty, flags become false and timestamps become 0. Nested image, vocabulary,
 * statistics, authors and gallery go through their own toEntity mappers, or fall back to each
 * entity's empty() value. Nothing is validated or dropped, so in the entity a missing field cannot
 * be told apart from one the server sent as empty.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Article
import dk.tv2.android.core.domain.entity.ArticleImage
import dk.tv2.android.core.domain.entity.ArticleStatistics
import dk.tv2.android.core.domain.entity.Vocabulary
import dk.tv2.android.core.domain.network.response.ArticleResponse
import dk.tv2.android.core.domain.network.response.AuthorResponse
import dk.tv2.android.core.domain.network.response.GalleryResponse
import dk.tv2.android.core.domain.utils.parseHexColor

/**
 * Absent lists become empty lists, while a present authors or gallery list is mapped element by
 * element, keeping its order and length. authorsAppend, vocabularySections and sections only get
 * orEmpty, with no per-element conversion. A null hexColor is passed to parseHexColor as it is, so
 * parseHexColor's handling of null decides that field.
 */
fun ArticleResponse.toEntity(): Article {

    // sections comes from the response's sections field, not vocabularySections;
    // hexColor goes through parseHexColor.
    return Article(
            title = title.orEmpty(),
            teaser = teaser.orEmpty(),
            category = category.orEmpty(),
            site = site.orEmpty(),
            label = label.orEmpty(),
            hexColor = parseHexColor(hexColor),
            identifier = identifier.orEmpty(),
            type = type.orEmpty(),
            image = image?.toEntity() ?: ArticleImage.empty(),
            authors = authors?.map(AuthorResponse::toEntity).orEmpty(),
            authorsAppend = authorsAppend.orEmpty(),
            vocabulary = vocabulary?.toEntity() ?: Vocabulary.empty(),
            vocabularySections = vocabularySections.orEmpty(),
            sections = sections.orEmpty(),
            modified = modified ?: 0,
            created = created ?: 0,
            url = url.orEmpty(),
            statistics = statistics?.toEntity() ?: ArticleStatistics.empty(),
            publicUrl = publicUrl.orEmpty(),
            hasVideo = hasVideo ?: false,
            videoGuid = videoGuid.orEmpty(),
            isLongRead = isLongRead ?: false,
            isFeaturedArticle = isFeaturedArticle ?: false,
            isLive = isLive ?: false,
            isBreaking = isBreaking ?: false,
            isExternal = isExternal ?: false,
            allowTopless = allowTopless ?: false,
            smallTeaserImageSquare = smallTeaserImageSquare.orEmpty(),
            smallTeaserImage = smallTeaserImage.orEmpty(),
            teaserImage = teaserImage.orEmpty(),
            imageCaption = imageCaption.orEmpty(),
            imageCredit = imageCredit.orEmpty(),
            teaserCategory = teaserCategory.orEmpty(),
            gallery = gallery?.map(GalleryResponse::toEntity).orEmpty(),
            hideImage = hideImage ?: false
    )
}
