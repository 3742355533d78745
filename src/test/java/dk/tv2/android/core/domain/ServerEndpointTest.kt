/*
 * Checks that requests to the core backend go to the URL of the server endpoint stored in
 * CoreDataStore, and that a changed endpoint takes effect when the clients are next built. Two
 * MockWebServers stand in for the Production and Stage URLs that setUp loads into ServerUrls.
 * fetchFlagsAfterStart rebuilds Retrofit and the API on each call, so a change to the stored
 * endpoint shows up on the next fetch.
 */
package dk.tv2.android.core.domain

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import dk.tv2.android.core.domain.data.network.ServerUrls
import dk.tv2.android.core.domain.di.NetworkModule
import dk.tv2.android.core.domain.repository.featureflag.FeatureFlagRepository
import dk.tv2.android.core.domain.repository.serverendpoint.ServerEndpointRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend a request goes to follows the server endpoint the user chose, from the next start on. */
@RunWith(RobolectricTestRunner::class)
class ServerEndpointTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Each server records the requests it gets, so the tests can see which backend was called.
     */
    private val production = MockWebServer()
    private val stage = MockWebServer()
    private lateinit var coreDataStore: CoreDataStore

    @Before
    fun setUp() {
        production.start()
        stage.start()
        // The Stage URL lacks its closing '/', as a hand-written configuration may.
        ServerUrls.load("""{"editorial": {"Production": "${production.url("/api/")}", "Stage": "${stage.url("/api")}"}}""")
        // The DataStore file sits in the temporary folder, so each test starts with no stored
        // endpoint.
        coreDataStore = CoreDataStore(
            PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
                File(folder.root, "core.preferences_pb")
            }
        )
    }

    @After
    fun tearDown() {
        production.shutdown()
        stage.shutdown()
    }

    /** Builds the clients as a new start of the app does, and fetches the feature flags. */
    private fun fetchFlagsAfterStart(): Map<String, Boolean> = runBlocking {
        FeatureFlagRepository(NetworkModule.provideCoreApi(NetworkModule.provideRetrofit(coreDataStore)))
            .fetchFeatureFlags("sport")
    }

    @Test
    fun requestsGoToTheChosenEndpointFromTheNextStart() {
        production.enqueue(MockResponse().setBody("""{"darkMode": true}"""))
        assertEquals(mapOf("darkMode" to true), fetchFlagsAfterStart())
        // The relative path "featureflags/sport" is appended to the Production base path "/api/".
        assertEquals("/api/featureflags/sport", production.takeRequest().path)

        // Stores the choice. The next line reads it back through the blocking getter before any
        // client is rebuilt.
        runBlocking { ServerEndpointRepository(coreDataStore).updateServerEndpoint(ServerEndpoint.Stage) }
        assertEquals(ServerEndpoint.Stage, coreDataStore.getServerEndpointBlocking())

        stage.enqueue(MockResponse().setBody("""{"darkMode": false}"""))
        assertEquals(mapOf("darkMode" to false), fetchFlagsAfterStart())
        // The path is the same even though the Stage URL was loaded without its closing '/'.
        assertEquals("/api/featureflags/sport", stage.takeRequest().path)
        // Production still has only the first request, so the rebuilt client sent nothing to it.
        assertEquals(1, production.requestCount)
    }

    @Test
    fun anEndpointWithoutAUrlUsesProduction() {
        // The loaded configuration has no Develop URL, so the request is expected at Production.
        runBlocking { coreDataStore.setServerEndpoint(ServerEndpoint.Develop) }
        production.enqueue(MockResponse().setBody("{}"))
        fetchFlagsAfterStart()
        assertEquals("/api/featureflags/sport", production.takeRequest().path)
    }

    @Test
    fun oneUrlForABackendServesEveryEndpoint() {
        // Here "editorial" maps to a single URL instead of one per endpoint. Stage is stored, and
        // the request goes to that URL, "/core", plus "/featureflags/sport".
        ServerUrls.load("""{"editorial": "${stage.url("/core")}", "sport": "${production.url("/")}"}""")
        runBlocking { coreDataStore.setServerEndpoint(ServerEndpoint.Stage) }
        stage.enqueue(MockResponse().setBody("{}"))
        fetchFlagsAfterStart()
        assertEquals("/core/featureflags/sport", stage.takeRequest().path)
    }

    @Test
    fun aFailedFetchKeepsTheFlagsFetchedBefore() = runBlocking {
        // One repository serves both fetches. The second response is a 500, yet the call returns
        // the flags from the first fetch.
        val repository = FeatureFlagRepository(NetworkModule.provideCoreApi(NetworkModule.provideRetrofit(coreDataStore)))
        production.enqueue(MockResponse().setBody("""{"darkMode": true}"""))
        production.enqueue(MockResponse().setResponseCode(500))
        repository.fetchFeatureFlags("sport")
        assertEquals(mapOf("darkMode" to true), repository.fetchFeatureFlags("sport"))
    }
}
