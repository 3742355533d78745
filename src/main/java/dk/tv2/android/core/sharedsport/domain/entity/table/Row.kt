package dk.tv2.android.core.sharedsport.domain.entity.table

import kotlinx.serialization.Serializable

/**
 * One row of a table.
 */
@Serializable
data class Row(
    val id: String = "",
    val backgroundColor: String? = null,
    val columns: List<Column> = emptyList(),
)
