/*
 * Maps a gallery response to GalleryImage. Unlike the ArticleImage mapping, image and fallbackUrl
 * stay separate fields, and each null becomes an empty string.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.GalleryImage
import dk.tv2.android.core.domain.network.response.GalleryResponse

fun GalleryResponse.toEntity(): GalleryImage {

    return GalleryImage(
            image = image.orEmpty(),
            credit = credit.orEmpty(),
            caption = caption.orEmpty(),
            fallbackUrl = fallbackUrl.orEmpty()
    )
}
