/*
 * Starts the older team-sport, motorsport, results and TV-plan screens, either through their own
 * newIntent factories or through OldScreens' startTab and startFragment. Each test then waits for
 * a text that appears only once the screen's data has loaded. Only after that does it read the
 * full text list, since a read made before loading ends could miss later rows. Navigation out of a
 * screen is checked through the next activity Robolectric recorded as started; that activity is
 * not run.
 */
package dk.tv2.sport

import android.os.Bundle
import dk.tv2.newslibrary.model.SectionTournament
import dk.tv2.sport.tvguide.TvEventFragment
import dk.tv2.sport.view.custom.SubscribeButton
import dk.tv2.sport.view.sport.teamsport.MatchListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The old team-sport and motorsport screens, started by their intents, on the backend stand-in's sport API. */
@RunWith(RobolectricTestRunner::class)
class TeamSportScreensTest : OldScreens() {

    @Test
    fun matchShowsTeamsLoadedFromTheEventAndItsTabs() {
        // only ids in the intent: the teams come from the loaded event, the statistics tab from its own request
        val match = start(TeamSportMatchActivity::class.java,
            TeamSportMatchActivity.newIntent(app, "1", "superliga", false, "superliga-grundspil", "s1001"))
        waitForText(match, "Kampinfo")
        waitForText(match, "Boldbesiddelse")
        // The intent carries only ids, so the team names can only have come from the loaded event.
        assertTrue(texts(match).toString(), listOf("FC København", "Brøndby IF", "Stilling").all { it in texts(match) })
    }

    @Test
    fun tournamentListsItsMatchesByDay() {
        val tournament = start(TeamSportTournamentActivity::class.java,
            TeamSportTournamentActivity.newIntent(app, SectionTournament(0, "Superliga", "superliga", "1", "Fodbold", "fodbold", true)))
        waitForText(tournament, "Brøndby IF")
        assertTrue(texts(tournament).toString(), "Statistik" in texts(tournament))
        // the match's bell follows it and says so
        views(tournament.window.decorView).filterIsInstance<SubscribeButton>().first { it.isShown }.performClick()
        // Idling runs the work queued by the click, so the toast exists before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Notifikationer slået til for FC København - Brøndby IF", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun grandPrixShowsTheRaceAndItsStage() {
        val race = start(FormulaEventActivity::class.java, FormulaEventActivity.newIntent(app, "f1", "f1-monaco", "f1-monaco-race", null, null))
        waitForText(race, "Monacos Grand Prix")
        waitForText(race, "Løbet")
    }

    @Test
    fun resultsShowTodaysMatchesAndTheFrontPageTournamentsOpenTheirTournament() {
        val results = startTab(R.id.action_results)
        waitForText(results, "I dag")
        waitForText(results, "Brøndby IF")
        click(results, "Superliga")
        val opened = shadowOf(app).nextStartedActivity
        // Clicking the tournament name must start TeamSportTournamentActivity. If nothing was
        // started, the ?. calls give null and the equality fails instead of throwing.
        assertEquals(TeamSportTournamentActivity::class.java.name, opened?.component?.className)
    }

    @Test
    fun tvPlanPutsTheStudioShowBeforeTheMatchOfThatDay() {
        // TvEventFragment is given arguments built by MatchListFragment's writeArguments.
        val args = Bundle().also { MatchListFragment.writeArguments(it, "superliga", "Superliga", "1") }
        val plan = startFragment(TvEventFragment::class.java, args)
        waitForText(plan, "Superliga Studiet")
        val texts = texts(plan)
        // Order in the flattened text list stands for order on screen, so the studio show must
        // come first. A missing match text gives indexOf -1 and fails the check.
        assertTrue(texts.toString(), texts.indexOf("Superliga Studiet") < texts.indexOf("Brøndby IF"))
    }
}
