/*
 * Mutable lineup group; type defaults to -1 and the lists default to empty.
 */
package dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding

data class Lineup(
        var participantType: String = "",
        var type: Int = -1,
        var eventParticipants: List<EventParticipant> = listOf(),
        var titles: List<Any>? = listOf()
)
