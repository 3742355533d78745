/*
 * Checks the podcast list view model, the podcast screen with its episode click, and the error
 * states, all over the CoreBackendRule's editorial API through one lazily built PodcastRepository.
 * Before each test a ProxySelector is swapped in as the default, and it is restored afterwards. It
 * routes requests to the episodes' audio host to a closed local port and connects every other host
 * directly. The playback test wires the screen to a CorePodcastBridgeViewModel and a
 * FreeAudioPlayerViewModel on a media player from MediaModule, then inspects the bridge, the
 * player and the started service.
 */
package dk.tv2.android.core.ui.podcastlist

import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.util.UnstableApi
import androidx.test.core.app.ApplicationProvider
import dk.tv2.android.core.editorial.CoreBackendRule
import dk.tv2.android.core.editorial.await
import dk.tv2.android.core.editorial.domain.repository.podcast.PodcastRepository
import dk.tv2.android.core.editorial.ui.podcastlist.CorePodcastBridge
import dk.tv2.android.core.player.di.MediaModule
import dk.tv2.android.core.player.service.minifiedplayer.FreeAudioPlaybackService
import dk.tv2.android.core.player.ui.audioplayer.minified.FreeAudioPlayerViewModel
import dk.tv2.android.core.ui.podcastlist.common.CorePodcastBridgeViewModel
import dk.tv2.android.core.ui.podcastlist.podcast.CorePodcastScreen
import dk.tv2.android.core.ui.podcastlist.podcast.CorePodcastViewModel
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The podcasts from the core backend, and a podcast's episode played in the free audio player from its screen. */
@UnstableApi
@RunWith(RobolectricTestRunner::class)
class CorePodcastScreensTest {
    @get:Rule
    val core = CoreBackendRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Lazy, so core.editorialApi is first read inside a test, after the rule's setup has run, and
     * not when the test instance is constructed.
     */
    private val repository by lazy { PodcastRepository(core.editorialApi) }
    /**
     * Kept so that tearDown can put back the selector that was in place before setUp replaced it.
     */
    private val defaultProxySelector = ProxySelector.getDefault()

    /** The player's requests for the episodes' streams go to a closed local port, so no outside host is asked. */
    @Before
    fun setUp() = ProxySelector.setDefault(object : ProxySelector() {
        // Only the host audio.example is proxied. Any other URI, the backend's included, gets
        // NO_PROXY.
        override fun select(uri: URI): List<Proxy> =
            listOf(if (uri.host != "audio.example") Proxy.NO_PROXY else Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))

        // Failed connections through the proxy are ignored rather than reported.
        override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) = Unit
    })

    @After
    fun tearDown() = ProxySelector.setDefault(defaultProxySelector)

    @Test
    fun listsThePodcasts() {
        val state = CorePodcastListViewModel(repository).state.await { !it.isLoading }
        assertEquals(listOf("p1" to "Cykelpodcasten"), state.podcasts.map { it.id to it.title })
    }

    @Test
    fun anEpisodeClickedPlaysInTheAudioPlayer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val player = MediaModule.provideMediaPlayer(app)
        val bridge = CorePodcastBridgeViewModel(CorePodcastBridge())
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CorePodcastScreen(
                podcastId = "p1", onBack = {}, bridgeViewModel = bridge,
                viewModel = CorePodcastViewModel(repository), audioPlayerViewModel = FreeAudioPlayerViewModel(app, player),
            )
        }
        // Waits up to 20 seconds for the episode to appear, since the episodes load asynchronously
        // from the backend.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Optakt til Touren").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Sæsonens favoritter").assertExists()

        compose.onNodeWithText("Optakt til Touren").performClick()
        // The click records the episode as selected in the shared bridge. The player then gets
        // that episode's URI and title as its current item and is set to play.
        assertEquals("p1-e2", bridge.selectedEpisode.value.id)
        assertEquals(Uri.parse("https://audio.example/p1-e2.mp3"), player.currentMediaItem?.localConfiguration?.uri)
        assertEquals("Optakt til Touren", player.currentMediaItem?.mediaMetadata?.title)
        assertTrue(player.playWhenReady)
        // Playback also starts FreeAudioPlaybackService, which Robolectric records on the
        // application's shadow.
        assertEquals(FreeAudioPlaybackService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        compose.onNodeWithText("Afspil/pause").assertExists()
        // The test created this player, so the test releases it.
        player.release()
    }

    @Test
    fun anUnknownPodcastAndAnUnreachableBackendShowTheError() {
        // load is called directly with an id the backend doesn't have.
        val podcast = CorePodcastViewModel(repository).apply { load("none") }
        assertTrue(podcast.state.await { !it.isLoading }.isError)
        // After the stop, the list must end in the error state as well.
        core.stop()
        assertTrue(CorePodcastListViewModel(repository).state.await { !it.isLoading }.isError)
    }
}
