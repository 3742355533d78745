/*
 * Opens the live tab through startTab, and starts the guide and LVIS activities directly, waiting
 * for listing text before asserting anything. Taps that leave the tab are checked through the next
 * activity Robolectric recorded as started. In the last test, that recorded intent is then used to
 * start LvisActivity itself, so the URL its WebView loads can be compared with the one the tab put
 * into the intent.
 */
package dk.tv2.sport.live

import android.webkit.WebView
import dk.tv2.sport.OldScreens
import dk.tv2.sport.live.epg.EpgActivity
import dk.tv2.sport.live.lvis.LvisActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The live tab's TV guide and LVIS parts, the full guide and the LVIS page, on the stand-in's EPG and LVIS listings. */
@RunWith(RobolectricTestRunner::class)
class LiveScreensTest : OldScreens() {

    @Test
    fun liveShowsNowAndNextAndOpensTheFullGuide() {
        val live = startTab(dk.tv2.sport.R.id.action_live)
        waitForText(live, "Superliga: FC København - Brøndby IF")
        assertTrue(texts(live).toString(), "Tour de France, 1. etape" in texts(live))
        click(live, "Vis mere")
        assertEquals(EpgActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun fullGuideListsTodaysProgrammesOnly() {
        val guide = start(EpgActivity::class.java, android.content.Intent())
        waitForText(guide, "Tour de France, 1. etape")
        // Once the first stage is shown, the second stage must be absent from the full guide.
        assertFalse(texts(guide).toString(), "Tour de France, 2. etape" in texts(guide))
    }

    @Test
    fun lvisEventOpensTheProjectPageWithTheAppsStyling() {
        val live = startTab(dk.tv2.sport.R.id.action_live)
        waitForText(live, "Superliga: FC København - Brøndby IF")
        val list = views(live.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().single { it.adapter is SportsLiveAdapter }
        // Scrolling to the last adapter position makes the RecyclerView lay out its final row, so
        // waitForText can find the voting entry.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitForText(live, "Stem på kampens spiller")
        click(live, "Stem på kampens spiller")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LvisActivity::class.java.name, opened.component?.className)
        // The expected URL adds the app's loader colour, URL-encoded as %23D21E1E, and a white
        // background to the project's embed address.
        val url = "https://lvis.example/embed/sport?project=1&loader=%23D21E1E&background=white"
        assertEquals(url, opened.getStringExtra("extra.url"))

        val page = start(LvisActivity::class.java, opened)
        assertEquals(url, shadowOf(views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl)
    }
}
