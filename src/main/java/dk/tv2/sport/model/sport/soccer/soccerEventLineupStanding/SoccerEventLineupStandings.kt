/*
 * Picks the home and away sides from its list using only the first entry's home flag.
 */
package dk.tv2.sport.model.sport.soccer.soccerEventLineupStanding

class SoccerEventLineupStandings {
    private val soccerEventLineupStandings: List<SoccerEventLineupStanding> = listOf()

    /**
     * For entries [away, home] the first flag is false, so index 1 is returned; this needs a
     * second entry unless the first entry is home.
     */
    val homeEventParticipant: SoccerEventLineupStanding
            get() = if (soccerEventLineupStandings.isNotEmpty() && soccerEventLineupStandings[0].isHomeTeam) soccerEventLineupStandings[0] else soccerEventLineupStandings[1]


    val awayEventParticipant: SoccerEventLineupStanding
            get() = if (soccerEventLineupStandings.isNotEmpty() && soccerEventLineupStandings[0].isHomeTeam) soccerEventLineupStandings[1] else soccerEventLineupStandings[0]
}
