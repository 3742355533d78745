/*
 * Drives the older article screen through OldApp. A deep link given to SplashScreenActivity leads
 * to an intent for ArticleActivity, whose WebView loads the article URL served by the stub news
 * API. Read state is kept by NewsLibrary's ArticleController and saved in shared preferences,
 * which the second test seeds directly under the read-articles key.
 */
package dk.tv2.sport.old

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.controller.ArticleController
import dk.tv2.sport.ArticleActivity
import dk.tv2.sport.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Articles: a deep-linked article loaded from the news API, and which articles count as read. */
class ArticleTest : OldApp() {

    /**
     * Waits up to 8 seconds for some WebView in the window to have loaded a URL, then returns the
     * first such view.
     */
    private fun webView(activity: Activity): WebView {
        settle(8000) { views(activity.window.decorView).any { it is WebView && shadowOf(it).lastLoadedUrl != null } }
        return views(activity.window.decorView).filterIsInstance<WebView>().first { shadowOf(it).lastLoadedUrl != null }
    }

    @Test
    fun deepLinkedArticleIsLoadedShownAndMarkedRead() {
        start(SplashScreenActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dk.tv2.sport://article?id=n1")))
        val screen = Robolectric.buildActivity(ArticleActivity::class.java, nextStarted()!!).setup()
        val article = screen.get()
        val web = webView(article)
        assertEquals("https://sport.example/fodbold/a1?deeplink=true", shadowOf(web).lastLoadedUrl)
        assertFalse(NewsLibrary.getArticleController().isArticleRead("n1"))
        // Calling onPageFinished by hand is what turns n1 from unread to read.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertTrue(NewsLibrary.getArticleController().isArticleRead("n1"))
        // Pausing and stopping must save the read list, since a new ArticleController then reads
        // n1 as read.
        screen.pause().stop()
        assertTrue(ArticleController().isArticleRead("n1"))
    }

    @Test
    fun readArticlesAreKeptAWeekFromTheirFirstRead() {
        // Eight days back, one day past the week a read is kept.
        val weekAgo = System.currentTimeMillis() - 8L * 24 * 3600 * 1000
        NewsLibrary.getSharedPreferences().edit().putString("read_articles_key_6_0", """{"gammel":$weekAgo,"n2":$weekAgo}""").commit()
        val controller = ArticleController()
        // n2 already has a first read eight days ago, so reading it again keeps that old time and
        // it lapses on save; n3 is new and is kept.
        controller.setArticleRead("n2")
        controller.setArticleRead("n3")
        controller.saveReadArticles()

        val saved = ArticleController()
        assertTrue(saved.isArticleRead("n3"))
        assertFalse("a second read doesn't renew the first", saved.isArticleRead("n2"))
        assertFalse(saved.isArticleRead("gammel"))
        assertEquals(false, saved.isArticleRead("n1"))
    }
}
