package dk.tv2.android.core.sharedsport.domain.entity.section

import kotlinx.serialization.Serializable

/**
 * The list of sports sections.
 */
@Serializable
data class SectionsList(
    val sections: List<Section> = emptyList(),
)
