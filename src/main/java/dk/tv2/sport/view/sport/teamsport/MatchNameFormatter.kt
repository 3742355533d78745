package dk.tv2.sport.view.sport.teamsport

import dk.tv2.sport.model.sport.teamsport.TeamEvent

/**
 * Formats a readable string from a team event.
 */
class MatchNameFormatter {
    /**
     * Pattern description:
     *     <home team> - <away team>
     * Returns an empty string when there is no event.
     **/
    fun format(event: TeamEvent?) = event?.let {
        "${it.homeEventParticipant.participant.name} - ${it.awayEventParticipant.participant.name}"
    } ?: ""
}
