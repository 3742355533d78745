/*
 * Refers to a section's editorial list only by sectionId and has no header. An absent sectionId
 * decodes to an empty string.
 */
package dk.tv2.android.core.sharedsport.domain.entity.editorial

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The editorial teaser list of a section (sectionId), shown inline.
 */
@Serializable
data class EditorialList(
    val type: SportViewItemType = SportViewItemType.EDITORIALLIST,
    val sectionId: String = "",
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Mirrors the type field, which is EDITORIALLIST by default.
     */
    override val viewType: SportViewItemType get() = type
}
