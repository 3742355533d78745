package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

/**
 * Where a player stands along the length of the cell of his position.
 */
enum class YPosture {
    DEFENSIVE,
    MIDDLE,
    OFFENSIVE,
}
