package dk.tv2.android.core.sharedsport.domain.entity.table

/**
 * Which view of a table a column belongs to: the short (regular) one or the detailed one.
 */
enum class ColumnOwner {
    REGULAR, DETAILED,
}
