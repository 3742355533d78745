package dk.tv2.android.core.sharedsport.domain.entity.table

import kotlinx.serialization.Serializable

/**
 * One cell value of a table: text or a number (value), an image or icon (value names it), a shape
 * in hexColor, or a composite of child values in items.
 */
@Serializable
data class RowValue(
    val itemType: ColumnItemType = ColumnItemType.EMPTY,
    val value: String = "",
    val color: String? = null,
    val hexColor: String = "",
    val shape: ColumnShapeType = ColumnShapeType.RECTANGLE,
    val orientation: LayoutOrientation? = null,
    val items: List<RowValue> = emptyList(),
)
