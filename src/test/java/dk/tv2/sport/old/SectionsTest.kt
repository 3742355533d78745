/*
 * Tests the older section screens on the stub backend. Each test first runs SplashScreenActivity
 * so that NewsLibrary's sections are loaded. Section screens are opened with
 * SectionActivity.newIntent and a section id, and their tabs are read from the ViewPager adapter's
 * page titles. The last test works on the SectionsController directly: the saved choice, the
 * unchosen rest, indices and a reload.
 */
package dk.tv2.sport.old

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.sport.SectionsSettingsActivity
import dk.tv2.sport.SplashScreenActivity
import dk.tv2.sport.section.SectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A section's screen with its tabs, and the user's choice and order of sections. */
class SectionsTest : OldApp() {

    private fun loadContent() {
        start(SplashScreenActivity::class.java)
        // Taking the splash screen's started intent removes it from the queue, so later
        // nextStarted calls see only what the test itself starts.
        nextStarted()
    }

    @Test
    fun loadedSectionsAreRebuiltOnTheMainThread() {
        // A synchronized list, because the listener may run on any thread; each call records its
        // thread.
        val threads = java.util.Collections.synchronizedList(mutableListOf<Thread>())
        NewsLibrary.getSectionsController().setSectionsChangedListener { _, _ -> threads += Thread.currentThread() }
        loadContent()
        settle(20_000) { threads.isNotEmpty() }
        // Every call of the sections-changed listener must have come on the main looper's thread.
        assertEquals(listOf(android.os.Looper.getMainLooper().thread), threads.distinct())
    }

    @Test
    fun sectionShowsItsNewsAndItsConfiguredUrlTab() {
        loadContent()
        val section = start(SectionActivity::class.java, SectionActivity.newIntent(app, "fodbold"))
        assertTrue(texts(section).toString(), shows(section, "FC København klar til derbyet"))
        val pager = views(section.window.decorView).filterIsInstance<ViewPager>().first()
        // The fodbold section gets its news tab and then a second tab from its configured URL. The
        // news list must not include a cycling headline.
        assertEquals(listOf("Nyheder", "Stilling"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString().trim() })
        assertTrue("Fodbold" in texts(section))
        assertTrue("Tour de France: første etape i gang" !in texts(section))
    }

    @Test
    fun aSectionWithOneTournamentGetsThatTournamentsTabs() {
        loadContent()
        val section = start(SectionActivity::class.java, SectionActivity.newIntent(app, "4"))
        val pager = views(section.window.decorView).filterIsInstance<ViewPager>().first()
        // Section 4, with one tournament, gets that tournament's two tabs after news.
        assertEquals(listOf("Nyheder", "Sendeplan", "Stilling"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString().trim() })
    }

    @Test
    fun sectionNudgeTurnsOnTheSectionsPush() {
        loadContent()
        val section = start(SectionActivity::class.java, SectionActivity.newIntent(app, "fodbold"))
        assertTrue(texts(section).toString(), shows(section, "Få notifikationer fra Fodbold"))
        views(section.window.decorView).first { it is android.widget.TextView && it.text == "Få notifikationer fra Fodbold" }
            .let { v -> generateSequence(v) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick() }
        assertTrue(texts(section).toString(), shows(section, "Notifikationer slået til for Fodbold"))
        assertTrue(NewsLibrary.getPushController().isTagEnabled("sport_fodbold"))
    }

    @Test
    fun sectionSettingsListTheSectionsToChoose() {
        loadContent()
        val settings = start(SectionsSettingsActivity::class.java)
        assertTrue(texts(settings).toString(), shows(settings, "Cykling"))
        assertTrue("Fodbold" in texts(settings))
    }

    @Test
    fun chosenSectionsKeepTheirOrderAndTheRestFollowByTitle() {
        loadContent()
        val sections = NewsLibrary.getSectionsController()
        assertEquals("by default every section but the front page's is chosen, as served",
            listOf("fodbold", "cykling", "4"), sections.selectedSections.map { it.identifier })

        // The unknown id ukendt is dropped on save, leaving cykling as the only chosen section.
        sections.edit().set(listOf("cykling", "ukendt")).save()
        assertEquals(listOf("cykling"), sections.selectedSections.map { it.identifier })
        assertEquals(listOf("fodbold", "4"), sections.unselectedSections.map { it.identifier })
        // Indices follow the display order: the front page first, then the chosen sections, then
        // the rest.
        assertEquals(listOf(0, 1, 2), listOf("frontpage", "cykling", "fodbold").map(sections::getSectionIndex))

        // Reloading with fodbold served before cykling keeps the saved choice. regularSections
        // leaves out the front page and still puts the chosen cykling first.
        sections.updateSections(listOf("frontpage", "fodbold", "cykling").map(sections::getSection))
        assertEquals("the choice outlives a reload", listOf("cykling"), sections.selectedSections.map { it.identifier })
        assertEquals(listOf("cykling", "fodbold"), sections.regularSections.map { it.identifier })
    }
}
