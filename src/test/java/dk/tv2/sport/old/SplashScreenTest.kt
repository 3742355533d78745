/*
 * Checks where the splash screen sends the app. Each test builds a VIEW intent and starts
 * SplashScreenActivity through OldApp.start, which sets the activity up and runs the main looper
 * for the full 1500 ms settle window. It then takes the intent the splash launched next from
 * Robolectric's queue. The first test also reads what NewsLibrary's controllers hold afterwards,
 * as served from stubs/backend/data.
 */
package dk.tv2.sport.old

import android.app.Notification
import android.content.Intent
import android.net.Uri
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.sport.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The old app's start: content from the news API, then the deep link's screen. */
class SplashScreenTest : OldApp() {

    /**
     * A null link gives an intent with no data. The category is added only when one is given.
     */
    private fun open(link: String?, category: String? = null): Intent {
        val intent = Intent(Intent.ACTION_VIEW, link?.let(Uri::parse))
        category?.let { intent.addCategory(it) }
        start(SplashScreenActivity::class.java, intent)
        // This pops the queued intent, so every call to open reads the intent from its own start.
        // The !! fails the test if the splash started nothing within the settle window.
        return nextStarted()!!
    }

    @Test
    fun loadsSectionsTagsAndConfigThenOpensTheHome() {
        val next = open(null)
        assertEquals("dk.tv2.sport.main.NavigationActivity", next.component!!.className)
        // These three lists and titles come from the backend data loaded before the home screen
        // opens.
        assertEquals(listOf("frontpage"), NewsLibrary.getSectionsController().frontPageSections.map { it.identifier })
        assertEquals(listOf("sport_breaking", "sport_fodbold"), NewsLibrary.getPushController().pushTags.map { it.identifier })
        assertEquals("Stilling", NewsLibrary.getContentController().contentConfig!!.sectionConfigs[0].urlTabs[0].title)
    }

    @Test
    fun routesEachDeepLinkToItsScreen() {
        val article = open("dk.tv2.sport://article?id=n1")
        assertEquals("dk.tv2.sport.ArticleActivity", article.component!!.className)
        assertEquals("n1", article.data!!.getQueryParameter("id"))

        val section = open("dk.tv2.sport://section?sectionid=fodbold&tabindex=1")
        assertEquals("dk.tv2.sport.section.SectionActivity", section.component!!.className)
        // The -1 default tells a missing extra apart from a real one. Here tabindex=1 arrives as
        // the int extra 1.
        assertEquals("fodbold" to 1, section.getStringExtra("section.id") to section.getIntExtra("tab.index", -1))
        val unreadableTab = open("dk.tv2.sport://section?sectionid=fodbold&tabindex=abc")
        // The unreadable "abc" still yields an extra of 0 rather than -1, so the tab index is set
        // and not left out.
        assertEquals("fodbold" to 0, unreadableTab.getStringExtra("section.id") to unreadableTab.getIntExtra("tab.index", -1))

        // A tvplan link passes its id as the section id with tab 0. Only the extras are checked
        // here, not the target class.
        val tvPlan = open("dk.tv2.sport://tvplan?id=cykling")
        assertEquals("cykling" to 0, tvPlan.getStringExtra("section.id") to tvPlan.getIntExtra("tab.index", -1))

        // The url parameter is percent-encoded. Its decoded page goes to the web screen, and the
        // page title arrives as the "title" extra.
        val web = open("dk.tv2.sport://webcontent?url=https%3A%2F%2Fsport.example%2Fside&title=Side")
        assertEquals("dk.tv2.sport.SportFragmentActivity", web.component!!.className)
        assertEquals("Side", web.getStringExtra("title"))
        assertEquals("dk.tv2.newsuilibrary.view.WebFragment", web.getStringExtra("fragment"))

        val settings = open("dk.tv2.sport://settings?key=loggedinonweb")
        assertEquals("dk.tv2.sport.SettingsActivity", settings.component!!.className)
        assertEquals("loggedinonweb", settings.getStringExtra("deeplink_parameter"))

        val match = open("dk.tv2.sport://event?sportid=soccer&tournamentid=t1&stageid=s1&eventid=e1")
        assertEquals("dk.tv2.sport.TeamSportMatchActivity", match.component!!.className)

        // With no link, the notification-preferences category alone routes to settings.
        val preferences = open(null, Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES)
        assertEquals("dk.tv2.sport.SettingsActivity", preferences.component!!.className)
        // Any extra may carry "notifications", whatever its key. On failure, the message lists the
        // keys that were present.
        assertTrue(preferences.extras!!.keySet().toString(), preferences.extras!!.keySet().any { preferences.extras!!.get(it) == "notifications" })
    }

    @Test
    fun incompleteOrUnknownLinksOpenTheHome() {
        // These links lack a title, miss the tournament, stage and event ids, or name no known
        // screen. Passing the link as the message shows which one fell through.
        for (link in listOf("dk.tv2.sport://webcontent?url=https%3A%2F%2Fsport.example", "dk.tv2.sport://event?sportid=soccer", "dk.tv2.sport://ukendt")) {
            assertEquals(link, "dk.tv2.sport.main.NavigationActivity", open(link).component!!.className)
        }
    }
}
