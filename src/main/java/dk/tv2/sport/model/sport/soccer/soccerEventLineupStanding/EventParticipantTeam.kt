/*
 * Team taking part in an event, with one shared blank instance used as a default.
 */
package dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding

import dk.tv2.sport.model.sport.Country

data class EventParticipantTeam(
        val id: String,
        val type: String,
        val name: String,
        val shortName: String,
        val country: Country
) {
    companion object {
        /**
         * Built once, so every empty() call returns this same object.
         */
        private val EMPTY = EventParticipantTeam("", "", "", "", Country("", ""))

        fun empty() = EMPTY
    }
}
