/*
 * Checks the app's web screens. Each test starts an activity and lets loaded wait until some
 * WebView in its view tree has loaded a URL, then inspects that WebView through its Robolectric
 * shadow. Two tests first run the splash screen and drop the intent it started. That way a later
 * nextStarted returns only what the web screen launches.
 */
package dk.tv2.sport.old

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import dk.tv2.newsuilibrary.view.SingleArticleWebUIActivity
import dk.tv2.newsuilibrary.view.WebFragment
import dk.tv2.sport.SplashScreenActivity
import dk.tv2.sport.SportFragmentActivity
import dk.tv2.sport.article.SingleArticleWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Web pages in the app: an external article, a page in a plain screen, and links tapped in them. */
class WebScreensTest : OldApp() {

    /**
     * Waits at most 5000 ms, then returns the first WebView in the tree even if it has still
     * loaded nothing. first() throws when the tree has no WebView at all.
     */
    private fun loaded(activity: Activity): WebView {
        settle(5000) { views(activity.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl != null } }
        return views(activity.window.decorView).filterIsInstance<WebView>().first()
    }

    @Test
    fun externalArticleOpensItsPage() {
        val web = loaded(start(SingleArticleWebActivity::class.java, SingleArticleWebActivity.getIntent(app, "https://andet.example/artikel")))
        // The recorded URL is the given one followed by a trailing "?".
        assertEquals("https://andet.example/artikel?", shadowOf(web).lastLoadedUrl)
        val ui = loaded(start(SingleArticleWebUIActivity::class.java, SingleArticleWebUIActivity.getIntent(app, "https://andet.example/side")))
        assertEquals("https://andet.example/side?", shadowOf(ui).lastLoadedUrl)
    }

    @Test
    fun fragmentScreenShowsItsTitleAndPage() {
        start(SplashScreenActivity::class.java)
        nextStarted()
        val args = Bundle().also { WebFragment.writeArguments(it, "https://sport.example/stilling", false, "") }
        val screen = start(SportFragmentActivity::class.java, SportFragmentActivity.newIntent(app, "Stilling", null, args, WebFragment::class.java))
        // The failure message lists every shown text on the screen.
        assertTrue(texts(screen).toString(), "Stilling" in texts(screen))
        assertEquals("https://sport.example/stilling?", shadowOf(loaded(screen)).lastLoadedUrl)
    }

    @Test
    fun tappedLinkWithADeepLinkOpensItsScreen() {
        start(SplashScreenActivity::class.java)
        nextStarted()
        val web = loaded(start(SingleArticleWebActivity::class.java, SingleArticleWebActivity.getIntent(app, "https://andet.example/artikel")))
        val client = shadowOf(web).webViewClient
        // The test drives the screen's own client by hand: first the page finishes, then a tapped
        // https link arrives.
        client.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        client.shouldOverrideUrlLoading(web, "https://sport.example/fodbold/derby")
        // The peek leaves the intent queued, so the nextStarted call below can still pop it.
        settle(5000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("dk.tv2.sport://article/a1", nextStarted()!!.dataString)
    }
}
