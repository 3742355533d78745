/*
 * Names a section by sectionId and places its carousel under an optional header. The item stores
 * only the id; the teasers themselves are not part of it.
 */
package dk.tv2.android.core.sharedsport.domain.entity.editorial

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.events.NavigationHeader
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A carousel of the editorial teasers of a section (sectionId), under a header.
 */
@Serializable
data class EditorialCarrousel(
    val type: SportViewItemType = SportViewItemType.EDITORIALCARROUSEL,
    val navigationHeader: NavigationHeader? = null,
    val sectionId: String = "",
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Returns the stored type, so copy(type = ...) also changes the reported view type.
     */
    override val viewType: SportViewItemType get() = type
}
