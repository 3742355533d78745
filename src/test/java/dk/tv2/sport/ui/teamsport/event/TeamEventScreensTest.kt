/*
 * Drives the team-sport match page and its incidents, lineup and statistics tabs through their
 * view models, against the backend that BackendRule serves and its live event stream. Each view
 * model is built from the service modules, so requests go over Retrofit and SSE to that backend
 * rather than to fakes. Every test follows the same pattern: start loading, then suspend on
 * `state.first { … }` under `withTimeout` until the awaited state shows up. A timeout fails the
 * test instead of hanging it. `setUp` swaps the main dispatcher and starts the push SDK, and both
 * must happen before any view model is created.
 */
package dk.tv2.sport.ui.teamsport.event

import com.launchdarkly.eventsource.MessageEvent
import com.urbanairship.Autopilot
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineup
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatistics
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEModule
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge
import dk.tv2.android.core.sport.di.SportServiceModule
import dk.tv2.backend.BackendRule
import dk.tv2.sport.ui.shared.statistic.StatisticViewModel
import dk.tv2.sport.ui.teamsport.event.incidents.EventIncidentViewModel
import dk.tv2.sport.ui.teamsport.event.incidents.IncidentListState
import dk.tv2.sport.ui.teamsport.event.lineup.LineupScreenViewModel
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
import org.robolectric.shadows.ShadowLog

/** The team-sport match page and its tabs through their view models, on the backend stand-in and its live stream. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TeamEventScreensTest {

    /**
     * Runs the backend for each test; the Retrofit and SSE clients built below reach it.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * Lazy, so the Retrofit instance is built only after the rule has started the backend; the
     * page resolver API below shares it.
     */
    private val retrofit by lazy { SharedSportServiceModule.provideUllrServiceRetrofit() }
    private val pages by lazy { SportServiceModule().providesPageResolverApi(retrofit) }
    /**
     * A function rather than a value, so each view model gets its own SSE client and connection.
     */
    private fun sse() = SSEModule.provideSSEClient(SSEModule.provideSseOkHttpClient())
    /**
     * The match every test opens; the tab view models take it with a `:incidents`, `:lineup` or
     * `:statistics` suffix as their data source.
     */
    private val match = "urn:tv2:event:1002"

    @Before
    fun setUp() {
        // View models launch on Main; the unconfined test dispatcher runs that work eagerly on the
        // calling thread, so state changes appear without any looper to drive.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Starts the push SDK for the application; `isTagEnabled` and the bell actions in the
        // reminder test read and write its tags.
        Autopilot.automaticTakeOff(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Restores Main so the test dispatcher does not leak into the next test.
        Dispatchers.resetMain()
    }

    /**
     * Builds the match-page view model on the cycling event API (as the module names it), both
     * resolve bridges and a fresh SSE client.
     */
    private fun teamEventViewModel() = TeamEventViewModel(
        SportServiceModule().provideCyclingEventApi(retrofit), CoreResolveBridge(), SportResolveBridge(), sse(),
    )

    /**
     * Starts loading the match and returns the first state that has content for at least one page;
     * the header and sub-page list arrive with it.
     */
    private suspend fun loaded(viewModel: TeamEventViewModel): TeamEventState {
        viewModel.onInitialize(match)
        return withTimeout(20_000) { viewModel.state.first { it.pageContents.isNotEmpty() } }
    }

    @Test
    fun matchPageLoadsHeaderAndItsTabsOnDemand() = runBlocking {
        // The final assertion reads the log under the `Analytics` tag, so analytics is initialised
        // in debug mode before the view model exists.
        Analytics.init(RuntimeEnvironment.getApplication(), "analytics", isDebug = true)
        val viewModel = teamEventViewModel()
        val state = loaded(viewModel)
        assertEquals("AGF" to "FC Midtjylland", state.teamEvent!!.main.p1.teamName to state.teamEvent!!.main.p2.teamName)
        assertEquals(listOf("Overblik", "Hændelser", "Opstilling", "Statistik", "Stilling"), state.subPages.map { it.title })
        // Only the first tab (index 0) is loaded up front; other tabs load when selected.
        assertEquals(setOf(0), state.pageContents.keys)

        // Index 3 in the sub-page list asserted above is the statistics tab.
        viewModel.onAction(ViewAction.SubPageSelected(3))
        // Waits for a second entry in `pageContents`, which appears once the selected tab's
        // content has loaded.
        val both = withTimeout(20_000) { viewModel.state.first { it.pageContents.size == 2 } }
        assertEquals(3, both.currentPage)
        assertEquals(setOf(0, 3), both.pageContents.keys)
        // Selecting the statistics tab also logs a statistics screen event.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "team_event_statistics" in it.msg })
    }

    @Test
    fun liveStreamUpdatesTheOpenMatchUntilPaused() = runBlocking {
        val viewModel = teamEventViewModel()
        loaded(viewModel)
        // Connecting starts the stream; the wait below takes the first state in which the main
        // event has reached FINISHED.
        viewModel.onAction(ViewAction.ConnectSSE)
        val final = withTimeout(30_000) { viewModel.state.first { it.teamEvent?.main?.state?.eventState == EventStateEnum.FINISHED } }
        // Disconnects so the stream stops before the assertions and does not outlive the test.
        viewModel.onAction(ViewAction.DisConnectSSE)
        val main = final.teamEvent!!.main
        assertEquals("2" to "1", main.p1.score to main.p2.score)
        assertEquals("2 - 1", main.state.stateText)
        // The live update changes score and state but keeps the team names loaded with the page.
        assertEquals("AGF" to "FC Midtjylland", main.p1.teamName to main.p2.teamName)
    }

    @Test
    fun liveUpdatesForAnotherMatchOrUnreadableOnesLeaveThePageAsItIs() = runBlocking {
        val viewModel = teamEventViewModel()
        val shown = loaded(viewModel).teamEvent
        // A `sportevent` update for a different match id, carrying a score, must not touch the
        // open match.
        viewModel.onSSEEventReceived("sportevent", MessageEvent("""{"id":"urn:tv2:event:1001","state":{"eventState":"INPROGRESS"},"p1Score":"5","p2Score":"0"}"""))
        // Names the open match but has no state object; like the update above, it must leave the
        // shown event as it was.
        viewModel.onSSEEventReceived("sportevent", MessageEvent("""{"id":"$match","p1Score":"5"}"""))
        // Compares against the event captured right after loading, so any field changed by either
        // update fails the test.
        assertEquals(shown, viewModel.state.value.teamEvent)
    }

    @Test
    fun bellSetsAndClearsTheMatchReminderTag() = runBlocking {
        val viewModel = teamEventViewModel()
        loaded(viewModel)
        // The reminder starts off after loading.
        assertFalse(viewModel.state.value.teamEvent!!.main.isPushEnabled)

        // The Boolean is the bell's current state: passing false turns the reminder on, which sets
        // the tag named by the match urn and flips `isPushEnabled` in state.
        viewModel.onAction(ViewAction.SetMatchNotificationAction(match, false))
        assertTrue(isTagEnabled(match))
        assertTrue(viewModel.state.value.teamEvent!!.main.isPushEnabled)

        // Passing true turns it off again, clearing both the tag and the flag.
        viewModel.onAction(ViewAction.SetMatchNotificationAction(match, true))
        assertFalse(isTagEnabled(match))
        assertFalse(viewModel.state.value.teamEvent!!.main.isPushEnabled)
    }

    @Test
    fun incidentsTabLoadsItsDataSourceAndTakesLiveIncidents() = runBlocking {
        // The tab view model loads as soon as it is constructed; no initialise call is needed.
        val viewModel = EventIncidentViewModel("$match:incidents", pages, sse())
        // Expects exactly one content item, the incidents block; `single()` or the cast fails
        // otherwise.
        fun incidents(state: IncidentListState) = state.content.single() as EventIncidents
        // The first state that is no longer loading holds the data source's incidents, listed by
        // elapsed minute.
        val state = withTimeout(20_000) { viewModel.state.first { !it.isLoading } }
        assertEquals(listOf("23", "41", "45"), incidents(state).incidents.map { it.elapsed })

        viewModel.onAction(ViewAction.ConnectSSE)
        // The stream adds one incident to the three loaded ones; the wait ends when the list
        // reaches four.
        val live = withTimeout(30_000) { viewModel.state.first { incidents(it).incidents.size == 4 } }
        viewModel.onAction(ViewAction.DisConnectSSE)
        assertEquals("(2 - 0) Patrick Mortensen", incidents(live).incidents.last().text)
        // The incident context (home team) loaded with the tab survives the live update.
        assertEquals("AGF", incidents(live).incidentContext.homeTeam.name)
    }

    @Test
    fun lineupTabLoadsItsDataSource() = runBlocking {
        // Loads from the `:lineup` data source when constructed; the single content item is the
        // lineup, with one formation per team.
        val viewModel = LineupScreenViewModel("$match:lineup", pages, sse())
        val state = withTimeout(20_000) { viewModel.state.first { !it.isLoading } }
        val lineup = state.content.single() as EventLineup
        assertEquals(listOf("4-4-2", "4-3-3"), lineup.fieldFormations.map { it.formation })
    }

    @Test
    fun statisticsTabLoadsItsDataSource() = runBlocking {
        val viewModel = StatisticViewModel("$match:statistics", pages, sse())
        val state = withTimeout(20_000) { viewModel.state.first { !it.isLoading } }
        // Home values of the statistics rows in the order the data source lists them.
        assertEquals(listOf(54, 5), (state.content.single() as EventStatistics).statistics.map { it.homeValue })
    }
}
