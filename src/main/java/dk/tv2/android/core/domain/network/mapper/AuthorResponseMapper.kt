/*
 * Maps an AuthorResponse to Author, turning null strings into empty strings and a null profile
 * flag into false, which is stored as isProfile.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Author
import dk.tv2.android.core.domain.network.response.AuthorResponse

fun AuthorResponse.toEntity(): Author {

    return Author(
            name = name.orEmpty(),
            isProfile = profile ?: false,
            authorTitle = authorTitle.orEmpty(),
            profilePageUrl = profilePageUrl.orEmpty(),
            portraitUrl = portraitUrl.orEmpty())
}
