/*
 * Drives the tournament page, its matches tab and a sport's tournament list through their view
 * models, against the backend that BackendRule serves. The tournament page loads its first tab
 * with the page, and it loads later tabs only when the pager moves to them. Follow state is read
 * from push tags, so the follow test checks it twice: on the view model that set the tag, and
 * again on a freshly opened one. The matches tab interleaves date headers with match previews and
 * also takes live score updates over SSE.
 */
package dk.tv2.sport.ui.tournament

import com.urbanairship.Autopilot
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule
import dk.tv2.android.core.sharedsport.domain.entity.bannergroup.SimpleDateHeader
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEModule
import dk.tv2.android.core.sport.di.SportServiceModule
import dk.tv2.backend.BackendRule
import dk.tv2.sport.ui.section.tournamentList.TournamentListViewModel
import dk.tv2.sport.ui.shared.matches.MatchesViewModel
import dk.tv2.sport.util.ViewAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tournament page, its matches tab and a sport's tournament list through their view models, on the backend stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TournamentScreensTest {

    @get:Rule
    val backend = BackendRule()
    /**
     * Lazy so the API is created after the rule has started the backend; the page and list tests
     * share it.
     */
    private val tournamentApi by lazy {
        SportServiceModule().provideTournamentApi(SharedSportServiceModule.provideUllrServiceRetrofit())
    }

    @Before
    fun setUp() {
        // Main runs on an unconfined test dispatcher so view-model work happens eagerly; Main is
        // reset after each test.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Starts the push SDK, whose tags back the match and tournament bells.
        Autopilot.automaticTakeOff(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
    }

    @Test
    fun tournamentPageLoadsItsTabsOneByOne() = runBlocking {
        val viewModel = TournamentViewmodel(tournamentApi)
        viewModel.onInitialize("urn:tv2:tournament:superliga")
        // The first state with any page content also carries the page header and its sub-page
        // list.
        val loaded = withTimeout(20_000) { viewModel.state.first { it.pageContents.isNotEmpty() } }
        assertEquals("Superliga", loaded.sportPage?.main?.name)
        assertEquals(listOf("Kampe", "Stilling"), loaded.subPages.map { it.title })
        // Only the first tab (index 0) is loaded on open.
        assertEquals(setOf(0), loaded.pageContents.keys)

        // Moving the pager to tab 1 loads that tab; the wait ends when two pages have content.
        viewModel.onPagerPageChanged(1)
        val both = withTimeout(20_000) { viewModel.state.first { it.pageContents.size == 2 } }
        assertEquals(1, both.currentPagerPage)
    }

    @Test
    fun followingATournamentSetsItsTagAndTheNextVisitReadsItBack() = runBlocking {
        val urn = "urn:tv2:tournament:superliga"
        // Opens a new view model on the tournament and waits until its bell state equals
        // `following` with content loaded, so a new visit proves what it reads back from the tag.
        suspend fun opened(following: Boolean) = TournamentViewmodel(tournamentApi).also { vm ->
            vm.onInitialize(urn)
            withTimeout(20_000) { vm.state.first { it.sportPage?.main?.isPushEnabled == following && it.pageContents.isNotEmpty() } }
        }
        val first = opened(following = false)
        // a match reminder set on the matches tab leaves the tournament's own bell off
        first.onAction(ViewAction.SetMatchNotificationAction("urn:tv2:event:1001", false))
        // The match tag is set, since false passed as the current state turns the reminder on.
        assertTrue(isTagEnabled("urn:tv2:event:1001"))
        // Passes only if both the tournament tag and the page's bell are still off.
        assertFalse(isTagEnabled(urn) || first.state.value.sportPage!!.main.isPushEnabled)
        // Same convention for the tournament: false means "not following yet", so this turns
        // following on.
        first.onAction(ViewAction.SetTournamentNotificationAction(urn, false))
        assertTrue(isTagEnabled(urn) && first.state.value.sportPage!!.main.isPushEnabled)
        // A second, separate view model opens with the bell on, which it can only get from the
        // tag.
        opened(following = true)

        // Passing true unfollows and clears both the tag and the first view model's bell.
        first.onAction(ViewAction.SetTournamentNotificationAction(urn, true))
        assertFalse(isTagEnabled(urn) || first.state.value.sportPage!!.main.isPushEnabled)
    }

    @Test
    fun matchesTabPutsOneDateHeaderOverEachDayAndTakesLiveScores() = runBlocking {
        val pages = SportServiceModule().providesPageResolverApi(SharedSportServiceModule.provideUllrServiceRetrofit())
        // The data source is a matches urn filtered by tournament through its query parameter.
        val viewModel = MatchesViewModel("urn:sport:matches?tournament=urn:tv2:tournament:superliga", pages,
            SSEModule.provideSSEClient(SSEModule.provideSseOkHttpClient()))
        // Waits for the first state that has finished loading and has content.
        val state = withTimeout(20_000) { viewModel.state.first { !it.isLoading && it.content != null } }
        // Flattens the list for comparison: a date header becomes its date text and a match
        // preview its home team. Any other item type fails the cast.
        val rows = state.content!!.events.map { (it as? SimpleDateHeader)?.dateString ?: (it as TeamEventPreview).p1.teamName }
        // One header sits above each day's matches: one match on the first day and two on the
        // second.
        assertEquals(listOf("I går", "FC Midtjylland", "I dag", "AGF", "FC København"), rows)
        // `todayIndex` points at the second day's header: index 0 is the first header, 1 its
        // match, 2 the second header.
        assertEquals(2, state.todayIndex)

        viewModel.onAction(ViewAction.ConnectSSE)
        val live = withTimeout(30_000) {
            // Waits until any preview shows an away score of "1", which only the live update
            // brings.
            viewModel.state.first { s -> s.content!!.events.any { it is TeamEventPreview && it.p2.score == "1" } }
        }
        viewModel.onAction(ViewAction.DisConnectSSE)
        // Exactly one preview has that score, and it is the AGF match.
        assertEquals("AGF", live.content!!.events.filterIsInstance<TeamEventPreview>().single { it.p2.score == "1" }.p1.teamName)
    }

    @Test
    fun tournamentListGroupsTheSportsTournamentsByCountry() = runBlocking {
        // The list view model loads on construction for the sport key it is given.
        val viewModel = TournamentListViewModel("soccer", tournamentApi)
        val state = withTimeout(20_000) { viewModel.state.first { !it.isLoading } }
        // Tournaments are grouped by country; the backend has one country with one tournament.
        assertEquals(listOf("Danmark"), state.content.keys.toList())
        assertEquals(listOf("Superliga"), state.content.getValue("Danmark").map { it.name })
    }
}
