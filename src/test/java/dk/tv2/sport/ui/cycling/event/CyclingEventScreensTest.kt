package dk.tv2.sport.ui.cycling.event

import com.launchdarkly.eventsource.MessageEvent
import com.urbanairship.Autopilot
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.common.playstore.MarketplaceUtils
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingTournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpoints
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEModule
import dk.tv2.android.core.sport.di.SportServiceModule
import dk.tv2.backend.BackendRule
import dk.tv2.sport.ui.cycling.checkpoints.CheckpointState
import dk.tv2.sport.ui.cycling.checkpoints.CheckpointsViewModel
import dk.tv2.sport.ui.cycling.classification.ClassificationAction
import dk.tv2.sport.ui.cycling.classification.ClassificationScreenState
import dk.tv2.sport.ui.cycling.classification.ClassificationViewItemViewModel
import dk.tv2.sport.ui.tournament.cyclingEvents.CyclingEventsState
import dk.tv2.sport.ui.tournament.cyclingEvents.CyclingEventsViewModel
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

/** The cycling stage page and its tabs through their view models, on the backend stand-in and its live stream. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CyclingEventScreensTest {

    @get:Rule
    val backend = BackendRule()
    private val retrofit by lazy { SharedSportServiceModule.provideUllrServiceRetrofit() }
    private val apis = SportServiceModule()
    private val pages by lazy { apis.providesPageResolverApi(retrofit) }
    private fun sse() = SSEModule.provideSSEClient(SSEModule.provideSseOkHttpClient())
    private val stage = "urn:tv2:free:sport:cycling:event:17:2026:901:4002"

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        Autopilot.automaticTakeOff(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
    }

    private suspend fun loaded(): Pair<CyclingEventViewModel, CyclingEventState> {
        val viewModel = CyclingEventViewModel(
            apis.provideCyclingEventApi(retrofit), apis.provideTournamentApi(retrofit), pages, CoreResolveBridge(),
            MarketplaceUtils(RuntimeEnvironment.getApplication()), sse(),
        )
        viewModel.onInitialize(stage)
        return viewModel to withTimeout(20_000) { viewModel.state.first { it.pageContents.isNotEmpty() } }
    }

    @Test
    fun stagePageLoadsItsRaceHeaderAndTabsOnDemand() = runBlocking {
        val (viewModel, state) = loaded()
        assertEquals("Giro d'Italia" to "2026", state.name to state.season)
        assertEquals("2. etape", state.cyclingEvent!!.eventPreview.stageName)
        assertEquals(listOf("Overblik", "Spurter", "Stillinger", "Etaper", "Nyheder"), state.subPages.map { it.title })
        assertEquals(setOf(0), state.pageContents.keys)

        viewModel.onPagerTargetPageChanged(4)
        assertEquals(setOf(0, 4), withTimeout(20_000) { viewModel.state.first { it.pageContents.size == 2 } }.pageContents.keys)
    }

    @Test
    fun liveStreamUpdatesTheOpenStage() = runBlocking {
        val (viewModel, _) = loaded()
        viewModel.onAction(ViewAction.ConnectSSE)
        val live = withTimeout(30_000) { viewModel.state.first { it.cyclingEvent?.eventPreview?.state?.stateText == "25 km tilbage" } }
        viewModel.onAction(ViewAction.DisConnectSSE)
        assertEquals("2. etape", live.cyclingEvent!!.eventPreview.stageName)
    }

    @Test
    fun liveUpdateForAnotherStageLeavesThePageAsItIs() = runBlocking {
        val (viewModel, state) = loaded()
        viewModel.onSSEEventReceived("cyclingevent", MessageEvent("""{"id":"${stage.dropLast(1)}3","state":{"eventState":"INPROGRESS","stateText":"Start"}}"""))
        assertEquals(state.cyclingEvent, viewModel.state.value.cyclingEvent)
    }

    @Test
    fun bellSetsAndClearsTheStageReminderTag() = runBlocking {
        val (viewModel, _) = loaded()
        viewModel.onAction(ViewAction.SetMatchNotificationAction(stage, false))
        assertTrue(isTagEnabled(stage))
        withTimeout(5_000) { viewModel.state.first { it.cyclingEvent!!.eventPreview.isPushEnabled } }

        viewModel.onAction(ViewAction.SetMatchNotificationAction(stage, true))
        assertFalse(isTagEnabled(stage))
        assertFalse(viewModel.state.value.cyclingEvent!!.eventPreview.isPushEnabled)
    }

    @Test
    fun checkpointsTabLoadsItsDataSourceAndTakesOnlyItsStagesLiveCheckpoints() = runBlocking {
        val viewModel = CheckpointsViewModel("$stage:checkpoints", pages, sse())
        fun letters(state: CheckpointState) = (state.content!!.single() as CyclingEventCheckpoints).checkpoints.map { it.letter }
        assertEquals(listOf("S", "3"), letters(withTimeout(20_000) { viewModel.state.first { it.content?.isNotEmpty() == true } }))

        viewModel.onSSEEventReceived("sportevent", MessageEvent("""{"eventId":"$stage","checkpoints":[{"name":"Spurt","letter":"S"},{"name":"Bjerg","letter":"3"},{"name":"Bjerg","letter":"1"}]}"""))
        withTimeout(5_000) { viewModel.state.first { letters(it) == listOf("S", "3", "1") } }
        viewModel.onSSEEventReceived("sportevent", MessageEvent("""{"id":"urn:tv2:event:1002","state":{"eventState":"INPROGRESS"},"p1Score":"2"}"""))
        viewModel.onSSEEventReceived("sportevent", MessageEvent("""{"eventId":"${stage.dropLast(1)}3","checkpoints":[{"name":"Mål","letter":"F"}]}"""))
        assertEquals(listOf("S", "3", "1"), letters(viewModel.state.value))
    }

    @Test
    fun standingsTabShowsOneClassificationAtATime() = runBlocking {
        val viewModel = ClassificationViewItemViewModel("$stage:standings", pages)
        val general = withTimeout(20_000) { viewModel.state.first { it !is ClassificationScreenState.Loading } }
        general as ClassificationScreenState.Success
        assertEquals(listOf("Samlet", "Point"), general.tabs.map { it.title })
        assertEquals("Samlet", general.data.single().title)

        viewModel.onAction(ClassificationAction.StandingTypeFilterAction("points"))
        val points = withTimeout(5_000) { viewModel.state.first { it is ClassificationScreenState.Success && it.selectedTabIndex == 1 } }
        points as ClassificationScreenState.Success
        assertEquals("Point", points.data.single().title)
    }

    @Test
    fun stagesTabListsTheRaceAndTakesAStageReminder() = runBlocking<Unit> {
        val viewModel = CyclingEventsViewModel("$stage:events?tournament=urn:tv2:free:sport:cycling:tournament:17:901", pages, sse())
        val state = withTimeout(20_000) { viewModel.state.first { !it.isLoading && it.content != null } }
        fun stages(s: CyclingEventsState) = s.content!!.filterIsInstance<CyclingTournamentEvents>().single().events
        assertEquals(listOf("1. etape", "2. etape", "3. etape"), stages(state).map { it.stageName })

        val next = stages(state).last().id
        viewModel.onAction(ViewAction.SetMatchNotificationAction(next, false))
        assertTrue(isTagEnabled(next))
        withTimeout(5_000) { viewModel.state.first { s -> stages(s).map { it.isPushEnabled } == listOf(false, false, true) } }
    }
}
