/*
 * Checks three helpers that result and standings rows rely on, using plain JVM tests with no
 * Android runtime. Standings rows are parsed from JSON with Gson, the same way they arrive from
 * the network, so fields missing from the JSON come out unset.
 */
package dk.tv2.sport.util

import com.google.gson.Gson
import dk.tv2.sport.model.sport.basketball.BasketballStandings
import dk.tv2.sport.model.sport.icehockey.IceHockeyStandings
import dk.tv2.sport.model.sport.motorsport.FormulaResult
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules that result and standings rows rest on: shortened player names, race order and conference standings. */
class ResultRowRulesTest {

    @Test
    fun firstNamesAreShortenedAroundDanishLetters() {
        // The first name is cut to its initial and a dot, including names with Danish letters.
        assertEquals("S. Kjær", StringUtils.shortenFirstNames("Søren Kjær"))
    }

    @Test
    fun aRaceResultPutsTheUnclassifiedDriversLast() {
        // The value mapped in becomes `rankSort` (the assert reads it back); the other fields are
        // empty because only rank takes part in sorting.
        val results = listOf(0, 2, 1).map { FormulaResult(null, 0, 0, 0, 0, null, it, null, null, null) }.sorted()
        // Ranks 1 and 2 stay in order, and rank 0 (unclassified) goes after them.
        assertEquals(listOf(1, 2, 0), results.map { it.rankSort })
    }

    @Test
    fun aStandingsRowWithoutADivisionStaysInItsConference() {
        // Two rows in the same conference, only the first of which has a division.
        val rows = listOf("""{"conf": "East", "div": "Atlantic"}""", """{"conf": "East"}""")
        val hockey = TournamentStandingsUtil.createIceHockeyConferenceStageStandings(rows.map { Gson().fromJson(it, IceHockeyStandings::class.java) })!!
        // The conference holds both rows, while the single division holds only the row that names
        // it; the same rule is checked for basketball below.
        assertEquals(listOf(2) to listOf(1), hockey.conferenceStandings.map { it.standings.size } to hockey.divisionStandings.map { it.standings.size })
        val basketball = TournamentStandingsUtil.createBasketballConferenceStageStandings(rows.map { Gson().fromJson(it, BasketballStandings::class.java) })!!
        assertEquals(listOf(2) to listOf(1), basketball.conferenceStandings.map { it.standings.size } to basketball.divisionStandings.map { it.standings.size })
    }
}
