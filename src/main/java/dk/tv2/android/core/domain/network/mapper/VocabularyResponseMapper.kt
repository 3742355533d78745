/*
 * Maps a vocabulary response to a Vocabulary entity, replacing each of the six fields with an
 * empty string when it is null.
 */
package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.entity.Vocabulary
import dk.tv2.android.core.domain.network.response.VocabularyResponse

fun VocabularyResponse.toEntity(): Vocabulary {
    return Vocabulary(
        site = site ?: "",
        section = section ?: "",
        event = event ?: "",
        program = program ?: "",
        tema = tema ?: "",
        sport = sport ?: ""
    )
}
