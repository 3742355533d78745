/*
 * Builds BroadcastScheduleViewModel on the app's Retrofit and schedule API, with URLs loaded from
 * the preprod config. It drives the view model through onViewReady and filter actions and reads
 * each result from its broadcastSchedule flow. setUp must run before viewModel(): Main becomes an
 * unconfined test dispatcher, Airship takes off, and ServerUrls loads the URLs Retrofit needs. The
 * last two tests call the entity extensions directly on hand-built items whose times are offsets
 * from the clock. The shared IO scope backs the preferences DataStore and the Airship controller,
 * and it is cancelled after each test.
 */
package dk.tv2.sport.broadcastschedule

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.urbanairship.Autopilot
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.di.NetworkModule
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderType
import dk.tv2.android.core.domain.entity.broadcastschedule.TimeHeaderItem
import dk.tv2.android.core.push.domain.usecase.PushTagRepository
import dk.tv2.backend.BackendRule
import dk.tv2.sport.R
import dk.tv2.sport.app.network.NetworkModule as SportNetworkModule
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleForDay
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleItem
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleState
import dk.tv2.sport.broadcastschedule.entity.createBroadcastListingItems
import dk.tv2.sport.broadcastschedule.entity.createHeader
import dk.tv2.sport.broadcastschedule.entity.toBroadcastItem
import dk.tv2.sport.broadcastschedule.entity.toBroadcastListingItem
import dk.tv2.sport.model.PreferencesDataStore
import dk.tv2.sport.model.controller.PushTagDataStore
import dk.tv2.sport.model.controller.UrbanAirshipController
import java.io.File
import java.util.concurrent.TimeUnit.HOURS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The TV schedule: its listings on the backend stand-in, the filter sheet's filters, and the listing states. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class BroadcastScheduleTest {

    @get:Rule
    val backend = BackendRule()
    /**
     * With a SupervisorJob, one failing child does not cancel the other DataStore and Airship work
     * running in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        // Replacing Main lets coroutines launched on Main run on the calling thread until they
        // first suspend, without a real main looper.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val app = RuntimeEnvironment.getApplication()
        Autopilot.automaticTakeOff(app)
        // ServerUrls must hold its URLs before provideRetrofit runs inside viewModel(), so it is
        // loaded before every test body.
        ServerUrls.load(app, R.raw.app_url_preprod_config)
    }

    @After
    fun tearDown() {
        scope.cancel()
        // Restores the normal Main dispatcher, so later test classes are not left with the test
        // dispatcher.
        Dispatchers.resetMain()
    }

    private fun viewModel(): BroadcastScheduleViewModel {
        val app = RuntimeEnvironment.getApplication()
        // The core DataStore writes to a file in the app's files directory and runs in the test
        // scope.
        val retrofit = NetworkModule.provideRetrofit(CoreDataStore(PreferenceDataStoreFactory.create(scope = scope) {
            File(app.filesDir, "core.preferences_pb")
        }))
        val airship = UrbanAirshipController(PushTagDataStore(PreferencesDataStore(app)), PushTagRepository(retrofit), Dispatchers.IO, scope)
        // The push-tag repository and the schedule API share a single Retrofit instance.
        return BroadcastScheduleViewModel(airship, BroadcastScheduleRepository(SportNetworkModule.provideBroadcastScheduleApi(retrofit)))
    }

    private suspend fun BroadcastScheduleViewModel.shownIds(): Set<String> {
        // Skips Loading and takes the first settled state, failing after 20 seconds; any state
        // other than Success fails the cast. Only content rows are kept, so headers add no ids.
        val shown = withTimeout(20_000) { broadcastSchedule.first { it !is BroadcastScheduleState.Loading } }
        return (shown as BroadcastScheduleState.Success).data.filterIsInstance<BroadcastContentItem>().map { it.broadcastItem.id }.toSet()
    }

    @Test
    fun listingsLoadAndFilterBySportAndNationalAttendance() = runBlocking {
        val viewModel = viewModel()
        // Id "2" loads four broadcasts: two cycling, one football and one tennis.
        viewModel.onViewReady("2")
        assertEquals(setOf("b1", "b2", "b3", "b4"), viewModel.shownIds())
        assertEquals(mapOf("Cykling" to 2, "Fodbold" to 1, "Tennis" to 1), viewModel.sportTypes.value.associate { it.sportType to it.numberOfElements })

        val cycling = viewModel.sportTypes.value.indexOfFirst { it.sportType == "Cykling" }
        // Deselects cycling by its position in sportTypes. Nothing changes until
        // ApplyFiltersAction, after which only the two non-cycling broadcasts, b2 and b4, remain.
        viewModel.onAction(BroadcastScheduleAction.SetItemSelectedAction(cycling, false))
        viewModel.onAction(BroadcastScheduleAction.ApplyFiltersAction)
        assertEquals(setOf("b2", "b4"), viewModel.shownIds())

        // The sport selection is cleared first, so the national-attendance filter applies on its
        // own and keeps only b2.
        viewModel.onAction(BroadcastScheduleAction.RemoveFiltersAction)
        viewModel.onAction(BroadcastScheduleAction.SetNationalAttendanceAction(true))
        viewModel.onAction(BroadcastScheduleAction.ApplyFiltersAction)
        assertEquals(setOf("b2"), viewModel.shownIds())

        // Applying with every filter removed brings back all four broadcasts.
        viewModel.onAction(BroadcastScheduleAction.RemoveFiltersAction)
        viewModel.onAction(BroadcastScheduleAction.ApplyFiltersAction)
        assertEquals(setOf("b1", "b2", "b3", "b4"), viewModel.shownIds())
    }

    @Test
    fun unknownScheduleShowsTheError() = runBlocking {
        val viewModel = viewModel()
        // An unknown id must end in the Error state, within 20 seconds.
        viewModel.onViewReady("none")
        withTimeout(20_000) { viewModel.broadcastSchedule.first { it is BroadcastScheduleState.Error } }
        // Makes the runBlocking lambda return Unit instead of the matched state, so the test
        // method keeps the void signature JUnit requires.
        Unit
    }

    /**
     * Builds an item where only the id, cancelled flag, start and end vary; every other field is
     * fixed.
     */
    private fun item(id: String, start: Long, end: Long?, cancelled: Boolean = false) = BroadcastScheduleItem(
        id, false, cancelled, "sport", "Sport", "", null, end, null, false, "Fodbold", start, null, null, id, null, null,
    )

    @Test
    fun listingStatesFollowTheClock() {
        val now = System.currentTimeMillis()
        val hour = HOURS.toMillis(1)
        // Passes an item through both conversions and returns its view type: 1 live, 2 upcoming, 3
        // cancelled, 4 past.
        fun type(item: BroadcastScheduleItem) = item.toBroadcastItem().toBroadcastListingItem().viewType
        assertEquals(1, type(item("live", now - hour, now + hour)))
        assertEquals(2, type(item("upcoming", now + hour, now + 2 * hour)))
        // Cancellation outranks time: this item lies in the future, yet it must get 3 rather than
        // the upcoming 2.
        assertEquals(3, type(item("cancelled", now + hour, now + 2 * hour, cancelled = true)))
        assertEquals(4, type(item("past", now - 2 * hour, now - hour)))
    }

    @Test
    fun dayListsItsBroadcastsUnderOneTimeHeaderPerStartTime() {
        val start = System.currentTimeMillis() + HOURS.toMillis(1)
        // a and b share a start time and c starts an hour later, so the listing is header, a, b,
        // header, c.
        val day = BroadcastScheduleForDay(start, start, listOf(item("a", start, null), item("b", start, null), item("c", start + HOURS.toMillis(1), null)))
        // The header type comes from the day's startTime: now gives TODAY and 24 hours ahead gives
        // TOMORROW.
        assertEquals(HeaderType.TODAY, (day.copy(startTime = System.currentTimeMillis()).createHeader() as HeaderItem).headerType)
        assertEquals(HeaderType.TOMORROW, (day.copy(startTime = System.currentTimeMillis() + HOURS.toMillis(24)).createHeader() as HeaderItem).headerType)
        val listing = day.createBroadcastListingItems()
        assertEquals(listOf(TimeHeaderItem::class, BroadcastContentItem::class, BroadcastContentItem::class, TimeHeaderItem::class, BroadcastContentItem::class),
            listing.map { it::class })
    }
}
