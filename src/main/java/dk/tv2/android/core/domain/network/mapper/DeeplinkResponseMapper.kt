/*
 * Maps a NewDeeplinkResponse, not a DeeplinkResponse, to Deeplink, with a null type or id becoming
 * an empty string.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Deeplink
import dk.tv2.android.core.domain.network.response.NewDeeplinkResponse

fun NewDeeplinkResponse.toEntity(): Deeplink {
    return Deeplink(
            type = type.orEmpty(),
            id = id.orEmpty())
}
