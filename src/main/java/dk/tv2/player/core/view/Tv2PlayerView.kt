/*
 * Hosts a PlayerView inside the 16:9 FixedRatioFrameLayout and builds one PrestoPlayer in its
 * initializer. That player is shared by four stream controllers (plain video, IMA ads, IMA DAI and
 * Yospace), which are combined into a MainStreamController. Public calls such as open, pause and
 * seekTo go to a Controller, which drives the SessionManager and the stream controllers. Events
 * flow back through listener lists to the Tracker, the PlaybackStateHolder and the
 * PlayerStatePromoter, and the promoter relays them to listeners registered by the app. The
 * configuration methods return the view itself, so calls can be chained.
 */
package dk.tv2.player.core.view

import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import com.castlabs.android.player.PlayerView
import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.analytics.Tracker
import dk.tv2.player.core.controls.Controller
import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.error.MainErrorHandler
import dk.tv2.player.core.error.handler.AdErrorHandler
import dk.tv2.player.core.error.handler.BehindLiveWindowErrorHandler
import dk.tv2.player.core.error.handler.NonFatalErrorHandler
import dk.tv2.player.core.error.handler.download.DownloadErrorHandler
import dk.tv2.player.core.error.handler.download.DownloadErrorHandlerStateHolder
import dk.tv2.player.core.ima.ImaComponentsFactory
import dk.tv2.player.core.lifecycle.LifecycleHandler
import dk.tv2.player.core.observer.SettingsContentObserver
import dk.tv2.player.core.playbackfocus.app.TempFocus
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.player.presto.foreground.PrestoPlayer
import dk.tv2.player.core.promoter.CloseScreenRequestListener
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.core.promoter.PlayerStatePromoter
import dk.tv2.player.core.promoter.SubtitlesListener
import dk.tv2.player.core.recommendation.RecommendationsManager
import dk.tv2.player.core.session.SessionManager
import dk.tv2.player.core.state.PlaybackStateHolder
import dk.tv2.player.core.stream.MainStreamController
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.stream.ad.AdStreamController
import dk.tv2.player.core.stream.ad.AdsStatePromoter
import dk.tv2.player.core.stream.ad.ImaAdStreamController
import dk.tv2.player.core.stream.ad.ImaVideoAdsPlayer
import dk.tv2.player.core.stream.dai.DaiVideoController
import dk.tv2.player.core.stream.dai.DaiVideoStreamPlayer
import dk.tv2.player.core.stream.dai.ImaDaiVideoController
import dk.tv2.player.core.stream.video.VideoController
import dk.tv2.player.core.stream.video.VideoStreamPlayer
import dk.tv2.player.core.stream.yospace.YospaceStreamController
import dk.tv2.player.core.wakelock.WakeLock
import dk.tv2.player.core.contentloader.main.MainContentLoader
import java.util.concurrent.TimeUnit

class Tv2PlayerView(context: Context, attributeSet: AttributeSet) :
    FixedRatioFrameLayout(context, attributeSet) {

    private val tracker = Tracker()
    /**
     * Registered as a listener on sessions, streams, ads and controls, so isPlaying reflects what
     * those components report.
     */
    private val state = PlaybackStateHolder()

    private val recommendationsManager = RecommendationsManager()

    /**
     * Central fan-out point: most components report to it, and app listeners, subtitle listeners,
     * close-screen listeners and the wake lock subscribe to it.
     */
    private val promoter = PlayerStatePromoter(context)
    private val wakeLock = WakeLock(this)

    private val errorHandler: MainErrorHandler

    private val imaAdController: AdStreamController
    private val videoController: VideoController
    private val daiVideoController: DaiVideoController
    private val yospaceVideoController: YospaceStreamController
    private val streamController: StreamController

    private val sessionManager: SessionManager
    private val controller: Controller

    private val lifecycleHandler: LifecycleHandler

    private val settingsContentObserver: SettingsContentObserver


    /**
     * The order of these steps matters because each init helper reads fields assigned before it.
     * The error handler comes before the session manager, the stream controller before the session
     * manager, the session manager before the controller, and the controller before the lifecycle
     * handler.
     */
    init {
        val playerView = PlayerView(context)
        addView(playerView)
        // Every controller below wraps this single player instance.
        val player = PrestoPlayer(playerView)

        errorHandler = initErrorHandler()

        imaAdController = initImaAdsController(player)
        videoController = initVideoController(player)
        daiVideoController = initDaiVideoController(player)
        yospaceVideoController = initYospaceVideoController(player)

        // Combines the four controllers in this list order behind one StreamController used by
        // both the session manager and the controller.
        streamController = MainStreamController(
            listOf(
                videoController,
                imaAdController,
                daiVideoController,
                yospaceVideoController
            )
        )

        sessionManager = initPlaybackManager()
        controller = initUserEventsHandler()

        lifecycleHandler = initLifecycleHandler()
        // Lets the wake lock follow player state that the promoter relays.
        promoter.addListener(wakeLock)

        // Handler() binds to the Looper of the thread constructing the view, so observer callbacks
        // are posted there.
        settingsContentObserver = SettingsContentObserver(context, Handler())
        registerVolumeContentObserver(context, settingsContentObserver)
    }

    /**
     * Registration happens once, from init, and uses the application context's resolver with
     * descendant URIs included, so changes under any Settings.System entry are delivered.
     */
    private fun registerVolumeContentObserver(
        context: Context,
        settingsContentObserver: SettingsContentObserver,
    ) {
        val applicationContext = context.applicationContext
        applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            settingsContentObserver
        )
    }

    /**
     * Unregisters the settings observer before the normal detach work; nothing here registers it
     * again on a later attach.
     */
    override fun onDetachedFromWindow() {
        context.contentResolver.unregisterContentObserver(settingsContentObserver)
        super.onDetachedFromWindow()
    }

    /**
     * The request is opened through the controller first, then the same request is passed to fetch
     * recommendations.
     */
    fun open(request: Request) {
        controller.open(request)
        recommendationsManager.getRecommendations(request)
    }

    fun close() {
        controller.close()
        recommendationsManager.close()
    }

    fun pause() = controller.onPauseRequested()

    fun resume() = controller.onResumeRequested()

    /**
     * The position is normalised to milliseconds; for example, seekTo(90, TimeUnit.SECONDS) sends
     * 90000.
     */
    fun seekTo(position: Long, unit: TimeUnit = TimeUnit.MILLISECONDS) =
        controller.onSeekTo(unit.toMillis(position))

    /**
     * Wires controls in both directions: control events go to the tracker, controller, state and
     * promoter, while the session manager, video, DAI and Yospace controllers push updates back.
     * The observer also receives the controls for volume changes.
     */
    fun setControls(controls: PlayerControls): Tv2PlayerView {
        controls.addListener(tracker)
        controls.addListener(controller)
        controls.addListener(state)
        controls.addListener(promoter)
        sessionManager.addListener(controls)
        videoController.addListener(controls)
        daiVideoController.addListener(controls)
        yospaceVideoController.addListener(controls)
        settingsContentObserver.setPlayerControls(controls)

        return this
    }

    fun addPlayerListener(listener: PlayerListener): Tv2PlayerView {
        promoter.addListener(listener)

        return this
    }

    fun removeListener(listener: PlayerListener): Tv2PlayerView {
        promoter.removeListener(listener)

        return this
    }

    fun addSubtitlesListener(listener: SubtitlesListener): Tv2PlayerView {
        promoter.addSubtitlesListener(listener)

        return this
    }

    fun removeSubtitlesListener(listener: SubtitlesListener): Tv2PlayerView {
        promoter.removeSubtitlesListener(listener)

        return this
    }


    /**
     * Close-screen listeners share the promoter's general listener registration.
     */
    fun addCloseScreenListener(listener: CloseScreenRequestListener): Tv2PlayerView {
        promoter.addListener(listener)

        return this
    }

    fun removeCloseScreenListener(listener: CloseScreenRequestListener): Tv2PlayerView {
        promoter.removeListener(listener)

        return this
    }

    fun onRecommendationsLoaded(action: (List<Video>) -> Unit): Tv2PlayerView {
        recommendationsManager.addListener(action)

        return this
    }

    /**
     * Hands the lifecycle to a handler that was built with the controller and state, so lifecycle
     * events can act on playback.
     */
    fun bindLifecycle(lifecycle: Lifecycle): Tv2PlayerView {
        lifecycleHandler.bind(lifecycle)

        return this
    }

    fun isPlaying() = state.isPlaying

    /**
     * Builds the IMA client-side ad path: the ads promoter hears video events from the ads player,
     * and the SDK factory gets this view plus both player wrappers. The resulting controller
     * reports ad events to the tracker, state and promoter.
     */
    private fun initImaAdsController(player: Player): AdStreamController {
        val videoPlayer = ImaVideoAdsPlayer(player)
        val videoStreamPlayer = DaiVideoStreamPlayer(player)
        val sdkFactory = ImaComponentsFactory(this, videoPlayer, videoStreamPlayer)
        val adsPromoter = AdsStatePromoter()
        videoPlayer.addVideoListener(adsPromoter)

        return ImaAdStreamController(videoPlayer, sdkFactory, adsPromoter).apply {
            addAdListener(tracker)
            addAdListener(state)
            addAdListener(promoter)
        }
    }

    private fun initVideoController(player: Player): VideoController =
        VideoStreamPlayer(player).apply {
            addListener(tracker)
            addListener(state)
            addListener(promoter)
        }

    /**
     * The new Controller is also added as a listener on the session manager, so session events
     * reach it.
     */
    private fun initUserEventsHandler() = Controller(
        sessionManager,
        streamController,
        TempFocus()
    ).apply { sessionManager.addListener(this) }

    private fun initLifecycleHandler() = LifecycleHandler(controller, state)

    /**
     * Requires streamController and errorHandler to be assigned already; the session results go to
     * the tracker, state and promoter.
     */
    private fun initPlaybackManager(): SessionManager = SessionManager(
        streamController,
        MainContentLoader(),
        errorHandler
    ).apply {
        addListener(tracker)
        addListener(state)
        addListener(promoter)
    }

    /**
     * Four error handlers are added in this order, and the promoter and tracker listen for the
     * outcome.
     */
    private fun initErrorHandler() = MainErrorHandler().apply {
        addHandler(BehindLiveWindowErrorHandler)
        addHandler(NonFatalErrorHandler)
        addHandler(AdErrorHandler)
        addHandler(DownloadErrorHandler(DownloadErrorHandlerStateHolder()))
        addListener(promoter)
        addListener(tracker)
    }

    /**
     * Creates its own stream-player and ads-player wrappers and SDK factory, separate from those
     * in initImaAdsController, though all of them wrap the same player.
     */
    private fun initDaiVideoController(player: Player): DaiVideoController {
        val videoStreamPlayer = DaiVideoStreamPlayer(player)
        val videoPlayer = ImaVideoAdsPlayer(player)
        val sdkFactory = ImaComponentsFactory(this, videoPlayer, videoStreamPlayer)
        return ImaDaiVideoController(videoStreamPlayer, sdkFactory).apply {
            addListener(tracker)
            addListener(state)
            addListener(promoter)
        }
    }

    /**
     * The tracker listens to both stream and ad events here, while the state and promoter receive
     * stream events only.
     */
    private fun initYospaceVideoController(player: Player): YospaceStreamController {
        return YospaceStreamController(player).apply {
            addListener(tracker)
            addListener(state)
            addListener(promoter)
            addAdListener(tracker)
        }
    }
}
