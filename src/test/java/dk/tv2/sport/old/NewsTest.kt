/*
 * Checks the older home screen. SplashScreenActivity is started first, and its next started intent
 * opens NavigationActivity. Tests wait for on-screen text through OldApp's shows and texts, and
 * switch tabs by setting the bottom navigation's selected item. They open entries by clicking the
 * nearest clickable ancestor of a matching TextView and then inspect the intent that was started.
 * One test reads the screens logged for statistics from the shadow log.
 */
package dk.tv2.sport.old

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.tv2.sport.R
import dk.tv2.sport.SplashScreenActivity
import dk.tv2.sport.main.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The old home: its News tab (the front-page sections' flows), the Sections tab, the nudges. */
class NewsTest : OldApp() {

    private fun home(): NavigationActivity {
        start(SplashScreenActivity::class.java)
        return start(NavigationActivity::class.java, nextStarted()!!)
    }

    @Test
    fun frontPageShowsTheTopStorySectionsArticlesAndOpensOne() {
        val home = home()
        assertTrue(texts(home).toString(), shows(home, "FC København klar til derbyet"))
        assertTrue("Tophistorier" in texts(home))
        // The TextView itself isn't clickable; walking up its parents to the first clickable view
        // reaches the list entry's click handling.
        views(home.window.decorView).first { it is android.widget.TextView && it.text == "FC København klar til derbyet" }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }
        settle()
        val article = nextStarted()!!
        assertEquals("dk.tv2.sport.ArticleActivity", article.component!!.className)
    }

    @Test
    fun sectionsTabListsTheSectionsAndBackReturnsToNews() {
        val home = home()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.action_sections
        assertTrue(texts(home).toString(), shows(home, "Cykling"))
        assertTrue("Fodbold" in texts(home))
        views(home.window.decorView).first { it is android.widget.TextView && it.text == "Fodbold" }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick() }
        val section = nextStarted()!!
        assertEquals("fodbold", section.getStringExtra("section.id"))

        // Back from the Sections tab must select the News tab again instead of leaving the
        // activity.
        home.onBackPressed()
        settle()
        assertEquals(R.id.action_news, home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)
        assertTrue(texts(home).toString(), shows(home, "Tophistorier"))
    }

    @Test
    fun tabsReportTheirScreensToTheStatistics() {
        val home = home()
        shows(home, "Tophistorier")
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.action_sections
        shows(home, "Cykling")
        // Each tab's screen is logged under the helper's log tag once it shows, so after visiting
        // both tabs the log holds both screen names.
        val gallup = ShadowLog.getLogsForTag("GallupHelper").map { it.msg }
        assertTrue(gallup.toString(), gallup.containsAll(listOf("Gallup custom action:release topstoriesscreen", "Gallup custom action:release sectionslistscreen")))
    }

    @Test
    fun firstStartNudgesToChooseNotifications() {
        val home = home()
        assertTrue(texts(home).toString(), shows(home, "Vælg de notifikationer, du vil have."))
        assertTrue("only the button that the message sets shows", listOf("Annuller", "OK").none { it in texts(home) })
        val button = views(home.window.decorView).first { it is android.widget.TextView && it.text == "Indstillinger" }
        // A view's lower edge in screen pixels: its top from getLocationOnScreen plus its height.
        fun bottom(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1] + view.height
        val bar = home.findViewById<View>(R.id.bottomNavigation)!!
        // The bar's bottom minus its height is the bar's top, so the button's lower edge must lie
        // at or above it.
        assertTrue("the message ends above the bottom bar", bottom(button) <= bottom(bar) - bar.height)
        button.performClick()
        settle()
        assertEquals("dk.tv2.sport.SettingsActivity", nextStarted()!!.component!!.className)
    }
}
