package dk.tv2.android.core.sharedsport.domain.entity.events.incidents

/**
 * Whether an incident belongs to the match as a whole or to one team.
 */
enum class IncidentScope {
    MATCH_INCIDENT,
    TEAM_INCIDENT,
}
