package dk.tv2.sport.ui.navigation

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import dk.tv2.sport.StartApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs that run through the app's navigation, from its start on the backend stand-in (StartApp). */
class AppNavigationTest : StartApp() {

    @Test
    fun frontPageTeaserOpensItsArticle() {
        val screen = run(target = null, extras = null, clicks = listOf("Log ind", "FC København klar til derbyet"))
        assertTrue(screen.texts.toString(), "Holdet er på plads til aftenens opgør mod Brøndby." in screen.texts)
    }

    @Test
    fun newsListDeepLinkListsTheSectionsTeasers() {
        val screen = run(target = "dk.tv2.sport://newsList?id=fodbold&title=Nyt%20om%20fodbold", extras = null, clicks = listOf("Log ind"))
        assertTrue(screen.texts.toString(), screen.texts.containsAll(listOf("Nyt om fodbold", "FC København klar til derbyet", "AGF fører over FC Midtjylland")))
    }

    @Test
    fun bottomBarSwitchesTabs() {
        val schedule = run(target = null, extras = null, clicks = listOf("Log ind", "Sendeplan"))
        assertTrue(schedule.texts.toString(), "Filtrér sendeplan" in schedule.texts && "Superliga: FC København - Brøndby IF" in schedule.texts)
    }

    @Test
    fun reselectingATabReturnsToItsStart() {
        val tournament = run(target = null, extras = null, clicks = listOf("Log ind", "Resultater", "Superliga"))
        assertTrue(tournament.texts.toString(), "Kampe" in tournament.texts && "Udvalgte" !in tournament.texts)
        compose.onAllNodes(hasText("Resultater").and(hasClickAction()))[0].performClick()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText("Udvalgte").fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty()
        }
        assertFalse(compose.onAllNodesWithText("Kampe").fetchSemanticsNodes(atLeastOneRootRequired = false).isNotEmpty())
    }
}
