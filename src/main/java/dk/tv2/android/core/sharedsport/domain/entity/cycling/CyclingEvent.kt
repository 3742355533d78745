package dk.tv2.android.core.sharedsport.domain.entity.cycling

import dk.tv2.android.core.sharedsport.domain.entity.Page
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import kotlinx.serialization.Serializable

/**
 * A cycling stage page: the stage as its header and its sub pages.
 */
@Serializable
data class CyclingEvent(
    val eventPreview: CyclingEventPreview = CyclingEventPreview(),
    val pages: List<Page> = emptyList(),
)
