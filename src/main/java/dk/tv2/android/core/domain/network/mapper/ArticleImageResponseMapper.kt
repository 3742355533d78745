/*
 * Maps an image response to ArticleImage, turning null fields into empty strings.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.ArticleImage
import dk.tv2.android.core.domain.network.response.ArticleImageResponse

fun ArticleImageResponse.toEntity(): ArticleImage {

    // image falls back to fallbackUrl, and then to an empty string.
    return ArticleImage(
            image = (image ?: fallbackUrl).orEmpty(),
            caption = caption.orEmpty(),
            credit = credit.orEmpty()
    )
}
