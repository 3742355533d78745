package dk.tv2.sport.ui.shared.resultlist

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.launchdarkly.eventsource.MessageEvent
import com.urbanairship.Autopilot
import dk.tv2.android.core.ad.domain.data.network.api.AdApi
import dk.tv2.android.core.ad.domain.repository.AdRepository
import dk.tv2.android.core.common.network.AppEnvironment
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.usecase.AppIdentifier
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentEvents
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEModule
import dk.tv2.android.core.sport.di.SportServiceModule
import dk.tv2.backend.BackendRule
import java.io.File
import java.time.LocalDate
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The results screen: the day's events of the selected sport, the day window, and live score merges. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ResultListScreenViewModelTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        Autopilot.automaticTakeOff(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
    }

    @Test
    fun dayOfResultsLoadsAndTakesLiveScores() = runBlocking {
        val retrofit = SharedSportServiceModule.provideUllrServiceRetrofit()
        val store = PreferenceDataStoreFactory.create {
            File(RuntimeEnvironment.getApplication().filesDir, "core.preferences_pb")
        }
        val ads = AdRepository(
            retrofit.create(AdApi::class.java),
            AppEnvironment(AppIdentifier.SPORT, 1, { false }, false, ServerEndpoint.Production, "u"),
            CoreDataStore(store),
        )
        val viewModel = ResultListScreenViewModel(
            ads,
            SportServiceModule().provideResultsApi(retrofit),
            SSEModule.provideSSEClient(SSEModule.provideSseOkHttpClient()),
        )
        val today = LocalDate.now()
        assertEquals(today.minusDays(6), viewModel.dates.first())
        assertEquals(today, viewModel.state.value.selectedDate)

        val loaded = withTimeout(20_000) { viewModel.state.first { !it.isLoading } }
        assertFalse(loaded.showError)
        val superliga = loaded.content.filterIsInstance<TournamentEvents>().first { it.name == "Superliga" }
        val match = superliga.eventItems.filterIsInstance<TeamEventPreview>().first()

        viewModel.onSSEEventReceived(
            "sportevent",
            MessageEvent("""{"id":"${match.id}","state":{"eventState":"INPROGRESS"},"p1Score":"3","p2Score":"1"}""")
        )
        val merged = viewModel.state.value.content.filterIsInstance<TournamentEvents>()
            .flatMap { it.eventItems }.filterIsInstance<TeamEventPreview>().first { it.id == match.id }
        assertEquals(EventStateEnum.INPROGRESS, merged.state.eventState)
        assertEquals("3" to "1", merged.p1.score to merged.p2.score)
        assertEquals(match.p1.teamName, merged.p1.teamName)
    }
}
