package dk.tv2.android.core.sharedsport.domain.entity

import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Marks the place in a list where the app shows its ad (type ADVIEW); it carries no content.
 */
@Serializable
data class AdPlaceholder(
    val type: SportViewItemType = SportViewItemType.ADVIEW,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
