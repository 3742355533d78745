package dk.tv2.android.core.sharedsport.domain.entity.results

/**
 * The profile of a cycling stage.
 */
enum class StageTypeSWAT {
    FLAT,
    INTERMEDIATE,
    HIGHMOUNTAIN,
    TIMETRIAL,
}
