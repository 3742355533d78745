package dk.tv2.android.core.sharedsport.domain.entity

import kotlinx.serialization.Serializable

/**
 * A tournament page: its header and its sub pages.
 */
@Serializable
data class SportPage(
    val main: TournamentPreview = TournamentPreview(),
    val pages: List<Page> = emptyList(),
)
