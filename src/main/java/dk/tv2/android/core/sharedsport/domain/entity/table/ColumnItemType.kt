package dk.tv2.android.core.sharedsport.domain.entity.table

/**
 * What a table cell shows.
 */
enum class ColumnItemType {
    TEXT, NUMBER, IMAGE, ICON, SHAPE, COMPOSITE, SPACER, EMPTY,
}
