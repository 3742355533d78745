/*
 * One lineup entry; every field is nullable with a null default, so fields missing from the input
 * stay null.
 */
package dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding

import dk.tv2.sport.model.sport.Participant

data class EventParticipant(
    val id: String? = null,
    val number: Int? = null,
    val pos: Int? = null,
    val shirtNumber: Int? = null,
    val participant: Participant? = null,
    val type: Int? = null,
    val typeName: String? = null,
    val statistic: List<Any>? = null
)
