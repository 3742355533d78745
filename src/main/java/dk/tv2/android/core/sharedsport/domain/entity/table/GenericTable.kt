package dk.tv2.android.core.sharedsport.domain.entity.table

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A table the sport data service lays out itself (standings, classifications, checkpoint results).
 */
@Serializable
data class GenericTable(
    val type: SportViewItemType = SportViewItemType.GENERICTABLE,
    val urn: String? = null,
    val title: String = "",
    val rows: List<Row> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
