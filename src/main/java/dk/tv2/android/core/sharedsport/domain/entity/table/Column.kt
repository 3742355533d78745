package dk.tv2.android.core.sharedsport.domain.entity.table

import kotlinx.serialization.Serializable

/**
 * One column of a table row; owner says whether it shows in the regular or the detailed table.
 */
@Serializable
data class Column(
    val alignment: ColumnAlignment = ColumnAlignment.LEADING,
    val owner: ColumnOwner = ColumnOwner.REGULAR,
    val span: Int = 1,
    val rowValues: List<RowValue> = emptyList(),
)
