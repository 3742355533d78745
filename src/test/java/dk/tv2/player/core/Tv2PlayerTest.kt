/*
 * Registers a tokens service and the OVP and MPX plugins with Tv2Player, initializes the player
 * through a lazy companion property, and asks the first loader that can handle each request for a
 * video stream. setUp starts the Backend and points LocalBackend's property at it before each
 * test. The token test instead points the property at a MockWebServer that fails the first GraphQL
 * query and answers the next ones. The refresh counter lives in the companion, so the token test
 * compares the count before and after instead of against a fixed number.
 */
package dk.tv2.player.core

import dk.tv2.android.core.common.network.LocalBackend
import dk.tv2.backend.Backend
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.plugin.PluginComponents
import dk.tv2.player.core.stream.StreamType
import dk.tv2.player.core.stream.video.VideoStream
import dk.tv2.player.core.token.Tokens
import dk.tv2.player.core.token.TokensService
import dk.tv2.player.mpx.MpxPlugin
import dk.tv2.player.mpx.MpxRequest
import dk.tv2.player.ovp.OvpPlugin
import dk.tv2.player.ovp.OvpRequest
import io.reactivex.Single
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player as the app sets it up (Tv2Player.init with the OVP and MPX plugins and a tokens service) loading videos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Tv2PlayerTest {

    companion object {
        private val refreshes = AtomicInteger()
        /**
         * Lazy and in the companion, so registration, init and the loader lookup happen at most
         * once for all the tests in the class.
         */
        private val loaders: List<ContentLoader> by lazy {
            Tv2Player.register(object : TokensService {
                // Each refresh counts itself and hands out mpx-2 and at-2, which the retried query
                // is expected to carry.
                override fun refreshTokens() = Single.fromCallable { refreshes.incrementAndGet(); Tokens("mpx-2", "at-2") }
            })
            Tv2Player.register(OvpPlugin())
            Tv2Player.register(MpxPlugin())
            Tv2Player.init(RuntimeEnvironment.getApplication(), "license")
            PluginComponents.getLoaders()
        }
    }

    private val backend = Backend(File("stubs/backend/data"))
    /**
     * Only the token test starts this server, but tearDown shuts it down after every test.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        System.setProperty(LocalBackend.PROPERTY, backend.start())
    }

    @After
    fun tearDown() {
        System.clearProperty(LocalBackend.PROPERTY)
        backend.shutdown()
        server.shutdown()
    }

    private fun video(request: Request): VideoStream =
        loaders.first { it.canHandle(request) }.loadVideo(request).timeout(20, TimeUnit.SECONDS).blockingFirst() as VideoStream

    @Test
    fun ovpRequestGivesTheStreamThePlatformHandsOut() {
        val stream = video(OvpRequest("v1"))
        assertEquals("https://video.example/v1.m3u8", stream.url)
        // The type must be Unknown here even though the URL ends in m3u8.
        assertEquals(StreamType.Unknown, stream.type)
    }

    @Test
    fun mpxRequestGivesTheStreamOfItsSmil() {
        // startPosition is in milliseconds and must reach the stream's positionMs unchanged.
        val stream = video(MpxRequest("v2", startPosition = 7_000))
        assertEquals("https://video.example/v2.m3u8" to 7_000L, stream.url to stream.positionMs)
    }

    @Test
    fun unauthorizedAnswerRefreshesTheTokensAndRetriesWithThem() {
        val queries = CopyOnWriteArrayList<RecordedRequest>()
        server.setDispatcher(object : Dispatcher() {
            // Paths other than GraphQL get a 404. The first GraphQL query gets a 500 with an
            // error-code body, and every later one gets a playback answer.
            override fun dispatch(request: RecordedRequest) = when {
                !request.path.endsWith("/graphql") -> MockResponse().setResponseCode(404)
                // Recording the request and checking the new size in one expression is what tells
                // the first query apart from the retry.
                queries.apply { add(request) }.size == 1 -> MockResponse().setResponseCode(500).setBody("""{"code":50001}""")
                else -> MockResponse().setBody("""{"data":{"playback":{"smil":{"video":{"src":"https://video.example/x.m3u8"}}}}}""")
            }
        })
        server.start()
        System.setProperty(LocalBackend.PROPERTY, server.url("/").toString())
        // Other tests in the class may already have raised refreshes, so only the increase of one
        // is checked.
        val before = refreshes.get()

        assertEquals("https://video.example/x.m3u8", video(OvpRequest("x")).url)
        assertEquals(before + 1, refreshes.get())
        val retry = queries[1]
        // The retry must carry the refreshed access token in its Authorization header and the
        // refreshed MPX token inside the query body.
        assertTrue(retry.getHeader("Authorization")!!.contains("access_token=at-2;"))
        assertTrue(retry.body.readUtf8().contains("""token:\"mpx-2\""""))
    }
}
