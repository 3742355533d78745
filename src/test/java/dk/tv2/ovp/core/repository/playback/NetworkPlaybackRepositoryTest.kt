/*
 * Builds an OvpApi through the LocalBackend interceptor, a NetworkPlaybackRepository over it, and
 * a GetPlaybackInfoUseCase whose data source gets a device id, the platform and in-memory tokens.
 * setUp sets the library's client name and starts the backend before each test, and tearDown
 * clears the property and shuts the backend down. One test checks the GraphQL text that
 * GraphQlQueryHelper and DefaultQuerySerializer build. The others run the use case against the
 * backend, and then against a MockWebServer whose address replaces the property for a single
 * answer.
 */
package dk.tv2.ovp.core.repository.playback

import com.google.gson.Gson
import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.ovp.core.ClientName
import dk.tv2.ovp.core.OvpCoreLibrary
import dk.tv2.ovp.core.datasource.playback.DefaultPlaybackDataSource
import dk.tv2.ovp.core.exception.PlaybackErrorException
import dk.tv2.ovp.core.exception.PlaybackInfoMissingException
import dk.tv2.ovp.core.graphql.GraphQlQueryHelper
import dk.tv2.ovp.core.graphql.scheme.serializer.DefaultQuerySerializer
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions
import dk.tv2.ovp.core.model.graphql.playback.PlaybackErrorType
import dk.tv2.ovp.core.model.graphql.playback.PlaybackFormat
import dk.tv2.ovp.core.model.response.UserTokens
import dk.tv2.ovp.core.network.OvpApi
import dk.tv2.ovp.core.repository.token.MemoryUserTokenRepository
import dk.tv2.ovp.core.usecase.GetPlaybackInfoUseCase
import dk.tv2.ovp.core.utils.StringUtils
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Playback info from the OVP GraphQL API: the query the library builds, the answer's mapping and its errors. */
class NetworkPlaybackRepositoryTest {

    private val backend = Backend(File("stubs/backend/data"))
    private val api = Retrofit.Builder()
        .baseUrl("https://broadcaster.example/")
        .client(OkHttpClient.Builder().addInterceptor(LocalBackend).build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(OvpApi::class.java)
    private val repository = NetworkPlaybackRepository(api, "api.streaming.example", DefaultQuerySerializer(), Gson())
    /**
     * Only the first two token fields are filled. The first of them, mpx-1, is also the smil token
     * the query test expects.
     */
    private val tokens = MemoryUserTokenRepository(UserTokens("mpx-1", "at-1", "", "", "", ""))
    private val useCase = GetPlaybackInfoUseCase(null, null, DefaultPlaybackDataSource("dev-1", "android", tokens, repository))

    /**
     * Builds DASH options for a guid. The DASH mime type becomes the query's format list, as the
     * first test shows.
     */
    private fun options(guid: String) = PlaybackQueryOptions.PlaybackQueryOptionsBuilder(PlaybackFormat.DASH.mimeType).guid(guid).build()

    @Before
    fun setUp() {
        // Set before any query is built. The first test expects the query name to start with
        // sport_android, matching this client name and the android platform.
        OvpCoreLibrary.Builder().setClientName(ClientName.CLIENT_SPORT).build()
        System.setProperty(LocalBackend.PROPERTY, backend.start())
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.shutdown()
    }

    @Test
    fun playbackQueryCarriesTheOptionsTokenAndDevice() {
        val options = PlaybackQueryOptions.PlaybackQueryOptionsBuilder(PlaybackFormat.DASH.mimeType).guid("v1").region("dk").build()
        val query = GraphQlQueryHelper.getPlaybackQuery(
            StringUtils.serializePlaybackQueryOptions(options, "android"), StringUtils.serializeSmilOptions("mpx-1", "dev-1"))
        val text = DefaultQuerySerializer().serialize(query)
        // text is passed as the failure message so that the whole query shows if the check fails.
        assertTrue(text, text.startsWith("query sport_android_getPlaybackInfo {playback(format:[\"application/dash+xml\"],platform:android,guid:\"v1\",region:\"dk\"){"))
        assertTrue(text, text.contains("smil(token:\"mpx-1\",clientId:\"dev-1\") {meta {pageInfo {count totalCount } nodes {name content } } video {src "))
    }

    @Test
    fun playbackInfoUseCaseMapsTheStandInsAnswer() {
        // rawObservable emits a Result instead of signalling an error, so success or failure is
        // read from the value itself.
        val result = useCase.with(options("v1")).rawObservable.blockingFirst()
        assertTrue(result.isSuccess)
        val info = result.value()
        assertEquals("https://video.example/v1.m3u8", info.smil.video.src)
        assertEquals("concurrencyServiceUrl", info.smil.meta.nodes.first().name)
    }

    @Test
    fun platformErrorsAndMissingStreamsBecomeTheirExceptions() {
        // For an unknown guid the backend answers with a platform error, which arrives as a
        // PlaybackErrorException of type DOES_NOT_EXIST.
        val error = useCase.with(options("no-such-video")).rawObservable.blockingFirst().error()
        assertEquals(PlaybackErrorType.DOES_NOT_EXIST, (error as PlaybackErrorException).error.type)

        val server = MockWebServer().apply { start() }
        // Re-pointing the property sends the next request to the mock server, and tearDown still
        // clears it afterwards.
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        // A playback answer whose video src is null must turn into PlaybackInfoMissingException.
        server.enqueue(MockResponse().setBody("""{"data":{"playback":{"smil":{"video":{"src":null}}}}}"""))
        try {
            assertTrue(useCase.with(options("v1")).rawObservable.blockingFirst().error() is PlaybackInfoMissingException)
        } finally {
            server.shutdown()
        }
    }
}
