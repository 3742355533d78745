package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

/**
 * Where a player stands across the width of the cell of his position.
 */
enum class XPosture {
    LEFT,
    CENTER,
    RIGHT,
}
