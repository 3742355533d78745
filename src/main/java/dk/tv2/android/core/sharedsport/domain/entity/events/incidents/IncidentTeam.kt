package dk.tv2.android.core.sharedsport.domain.entity.events.incidents

/**
 * The team a team incident belongs to.
 */
enum class IncidentTeam {
    HOME_TEAM,
    AWAY_TEAM,
}
