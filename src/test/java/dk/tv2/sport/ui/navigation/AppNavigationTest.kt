package dk.tv2.sport.ui.navigation

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.sport.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs that run through the app's navigation, from its start on the backend stand-in (StartApp). */
class AppNavigationTest : StartApp() {

    private fun shows(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher).fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()

    /** Waits until the text is on the screen, letting the main looper run while the app loads. */
    private fun waitFor(text: String, matcher: SemanticsMatcher = hasText(text)) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        shows(matcher)
    }

    private fun click(text: String) {
        val matcher = hasText(text).and(hasClickAction())
        waitFor(text, matcher)
        compose.onAllNodes(matcher)[0].performClick()
    }

    private fun loggedIn(target: String? = null) = run(target, extras = null, clicks = listOf("Log ind"))

    @Test
    fun frontPageTeaserOpensItsArticle() {
        loggedIn()
        click("FC København klar til derbyet")
        waitFor("Holdet er på plads til aftenens opgør mod Brøndby.")
    }

    @Test
    fun sportsListOpensASectionWhoseTournamentCardOpensTheTournament() {
        loggedIn()
        click("Sportsgrene")
        waitFor("Håndbold")
        click("Fodbold")
        click("Superliga")
        waitFor("Kampe")
    }

    @Test
    fun featuredTournamentOpensTheTournament() {
        loggedIn()
        waitFor("Turneringer i fokus")
        click("Superliga")
        waitFor("Kampe")
    }

    @Test
    fun deepLinkTeaserOpensItsTarget() {
        loggedIn()
        click("Alt om fodbold")
        waitFor("Nyt om fodbold")
    }

    @Test
    fun aTournamentLinkWithoutItsUrnOpensTheFrontPage() {
        loggedIn("dk.tv2.sport://tournament/superliga")
        waitFor("FC København klar til derbyet")
    }

    @Test
    fun newsListDeepLinkListsTheSectionsTeasers() {
        loggedIn("dk.tv2.sport://newsList?id=fodbold&title=Nyt%20om%20fodbold")
        waitFor("Nyt om fodbold")
        waitFor("AGF fører over FC Midtjylland")
    }

    @Test
    fun theLatestNewsTabListsTheNewsOfTheFollowedSubject() {
        loggedIn("dk.tv2.sport://latestNewsSettings").activity.also { click("Cykling") }.onBackPressed()
        click("Seneste nyt")
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            !shows(hasText("Turneringer i fokus")) && shows(hasText("Tour de France: første etape i gang"))
        }
        assertFalse(shows(hasText("FC København klar til derbyet")))
    }

    @Test
    fun bottomBarSwitchesTabs() {
        loggedIn()
        click("Sendeplan")
        waitFor("Superliga: FC København - Brøndby IF")
        click("Forside")
        waitFor("FC København klar til derbyet")
    }

    @Test
    fun playOnALiveBroadcastOpensItsChannelOutsideTheApp() {
        loggedIn("dk.tv2.sport://tvlistings")
        waitFor("ATP Finals: Finale")
        // Other broadcasts are live at some hours too: press the play control on the tennis final's row.
        val row = compose.onAllNodes(hasText("ATP Finals: Finale"))[0].fetchSemanticsNode().boundsInRoot
        val plays = compose.onAllNodes(hasText("Se live").and(hasClickAction()))
        val index = plays.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }
        plays[index].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://play.example/live/sport2/", opened.action to opened.dataString)
    }

    @Test
    fun theBellOnAResultRowSetsTheMatchReminder() {
        // the first press asks for the notification permission, which the user allows
        run("dk.tv2.sport://results", extras = null, clicks = listOf("Log ind", "Tillad notifikationer", "Tillad notifikationer"))
        assertTrue(isTagEnabled("urn:tv2:event:1001"))
    }

    @Test
    fun reselectingATabReturnsToItsStart() {
        loggedIn()
        click("Resultater")
        click("Superliga")
        waitFor("Kampe")
        assertFalse(shows(hasText("Udvalgte")))
        click("Resultater")
        waitFor("Udvalgte")
        assertFalse(shows(hasText("Kampe")))
    }
}
