package dk.tv2.android.core.sharedsport.domain.entity.events

/**
 * The kinds of match incidents that have their own icon.
 */
enum class IncidentType {
    REGULAR_GOAL,
    MISSED_PENALTY,
    YELLOW_CARD,
    YELLOW_CARD_2,
    RED_CARD,
    SUBSTITUTION,
}
