/*
 * One side of an event: the team, which Gson reads from the eventParticipant key, a home flag, and
 * its lineups.
 */
package dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding

import com.google.gson.annotations.SerializedName

data class SoccerEventLineupStanding(@SerializedName("eventParticipant") val eventParticipantTeam: EventParticipantTeam = EventParticipantTeam.empty(),
                                     val isHomeTeam: Boolean,
                                     val lineup: List<Lineup> = listOf()) {
}
