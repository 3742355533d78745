package dk.tv2.android.core.sharedsport.domain.entity.table

/**
 * How the values of a table column are aligned.
 */
enum class ColumnAlignment {
    LEADING, CENTER, TRAILING,
}
