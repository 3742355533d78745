/*
 * Calls the sport APIs from SportServiceModule and SharedSportServiceModule against a local server
 * and checks the decoded entities. The server's address is put in LocalBackend.PROPERTY. Two tests
 * use the Backend on stubs/backend/data, and one uses a MockWebServer with a single queued
 * response. retrofit is lazy, so each test first builds it after setting the property. tearDown
 * clears the property and shuts down the backend if one was started. The live-update test reads
 * the first SSE message that the client passes to its handler.
 */
package dk.tv2.android.core.sharedsport.domain.network

import com.launchdarkly.eventsource.MessageEvent
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.android.core.sharedsport.domain.di.SharedSportServiceModule
import dk.tv2.android.core.sharedsport.domain.entity.results.EventStateEnum
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamTournamentMatches
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassificationList
import dk.tv2.android.core.sharedsport.domain.entity.tournament.LiteTournamentList
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEModule
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.android.core.sport.di.SportServiceModule
import dk.tv2.backend.Backend
import java.io.File
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sport data service's answers as the screens read them, through the app's Retrofit, Gson and live-update client. */
class SportDataTest {

    /**
     * Nullable because only some tests start a backend; tearDown shuts it down only when it is
     * set.
     */
    private var backend: Backend? = null
    private val retrofit by lazy { SharedSportServiceModule.provideUllrServiceRetrofit() }
    /**
     * The module's provider methods are called directly to get each API on the shared retrofit.
     */
    private val apis = SportServiceModule()

    private fun useBackend() {
        backend = Backend(File("stubs/backend/data")).also { System.setProperty(LocalBackend.PROPERTY, it.start()) }
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend?.shutdown()
    }

    @Test
    fun resultsTournamentAndSectionPagesMapOntoTheEntities() = runBlocking {
        useBackend()
        // The date is taken in UTC, so the requested day does not depend on the machine's time
        // zone.
        val today = LocalDate.now(ZoneOffset.UTC).toString()
        val day = apis.provideResultsApi(retrofit).getDailyEvents("soccer", today)
        val superliga = day.first() as TournamentEvents
        assertEquals("Superliga", superliga.name)
        // The cast in map fails if any item of the tournament is not a TeamEventPreview, and
        // single fails unless exactly one has the id "urn:tv2:event:1001".
        val match = superliga.eventItems.map { it as TeamEventPreview }.single { it.id == "urn:tv2:event:1001" }
        assertEquals("FC København" to "Brøndby IF", match.p1.teamName to match.p2.teamName)
        assertEquals(EventStateEnum.NOTSTARTED, match.state.eventState)

        val tournament = apis.provideTournamentApi(retrofit).getTournament("urn:tv2:tournament:superliga")
        assertEquals("Superliga", tournament.main.name)
        val pages = apis.providesPageResolverApi(retrofit)
        // The tournament's first page resolves to one match list and its second to one
        // classification table; single() checks that each page holds exactly one view item.
        val matches = pages.resolvePage(tournament.pages[0].dataSource).viewItems.single() as TeamTournamentMatches
        assertTrue(matches.events.all { it is TeamEventPreview })
        val table = pages.resolvePage(tournament.pages[1].dataSource).viewItems.single() as CyclingEventClassificationList
        assertTrue(table.classifications.single().classifications.rows.size > 1)

        // Fetching the match's id again through the event API must return an event with the same
        // id.
        val event = apis.provideCyclingEventApi(retrofit).getTeamEvent(match.id)
        assertEquals(match.id, event.main.id)
        val section = SharedSportServiceModule.provideUllrSectionApi(retrofit).getSectionByUrn("urn:tv2:section:soccer")
        assertEquals("Superliga", (section.viewItems.first() as LiteTournamentList).tournaments.first().name)
    }

    @Test
    fun itemsOfUnknownTypeAreLeftOutAtEveryLevel() = runBlocking {
        val server = MockWebServer().apply { start() }
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        // The body has an unknown type at the top, an unknown item inside the header's eventItems
        // and a null entry. Only the header with its one known event is expected to remain.
        server.enqueue(MockResponse().setBody(
            """[{"type":"NEWKIND"},{"type":"TOURNAMENTLINKHEADER","name":"Liga","eventItems":[{"type":"NEWKIND"},
               {"type":"TEAMEVENTPREVIEW","id":"e1"}]},null]"""
        ))
        // The server is shut down even when an assertion fails; the property is cleared by
        // tearDown.
        try {
            // MockWebServer answers with the queued response whatever the path, so the sport and
            // date arguments do not affect the answer.
            val items = apis.provideResultsApi(retrofit).getDailyEvents("soccer", "2026-01-01")
            val header = items.single() as TournamentEvents
            assertEquals("e1", (header.eventItems.single() as TeamEventPreview).id)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun liveUpdateReachesTheRegisteredHandler() {
        useBackend()
        // The handler runs on the client's thread; the queue hands the data over to the test
        // thread. add throws once it holds 10 messages.
        val received = ArrayBlockingQueue<String>(10)
        val client = SSEModule.provideSSEClient(SSEModule.provideSseOkHttpClient())
        client.initSse(sseHandler = object : SSEHandler {
            override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
                received.add(messageEvent.data)
            }
        }, onError = {})
        try {
            // Waits up to 20 seconds for the first message and decodes its data as an ActiveEvent.
            val update = Json.decodeFromString<ActiveEvent>(received.poll(20, TimeUnit.SECONDS)!!)
            assertEquals("urn:tv2:event:1002", update.id)
            assertEquals(EventStateEnum.INPROGRESS, update.state.eventState)
            assertEquals("2" to "0", update.p1Score to update.p2Score)
        } finally {
            // Disconnects even when the wait or an assertion fails.
            client.disconnect()
        }
    }
}
