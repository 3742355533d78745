package dk.tv2.android.core.sharedsport.domain.entity.table

/**
 * How the children of a COMPOSITE cell are laid out.
 */
enum class LayoutOrientation {
    HORIZONTAL, VERTICAL,
}
