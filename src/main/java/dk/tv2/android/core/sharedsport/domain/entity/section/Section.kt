package dk.tv2.android.core.sharedsport.domain.entity.section

import kotlinx.serialization.Serializable

/**
 * An entry of the sections list; tournamentUrn is set for a TOURNAMENT entry.
 */
@Serializable
data class Section(
    val id: String = "",
    val title: String = "",
    val type: SectionType = SectionType.SECTION,
    val tournamentUrn: String? = null,
)
