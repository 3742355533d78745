/*
 * Builds a complete playback stack from one Context, made of a backgrounded PlayerController
 * wrapped as a video stream, a session manager, a controller and an error handler. The tracker,
 * state holder and promoter are registered as listeners on the video stream and the session
 * manager, and the tracker and promoter also on the error handler. Callers drive playback only
 * through open and close, and they observe it through PlayerListeners registered on the promoter.
 */
package dk.tv2.player.core.background

import android.content.Context
import com.castlabs.android.player.PlayerController
import dk.tv2.player.core.Request
import dk.tv2.player.core.analytics.Tracker
import dk.tv2.player.core.contentloader.main.MainContentLoader
import dk.tv2.player.core.controls.Controller
import dk.tv2.player.core.error.MainErrorHandler
import dk.tv2.player.core.error.handler.AdErrorHandler
import dk.tv2.player.core.error.handler.BehindLiveWindowErrorHandler
import dk.tv2.player.core.error.handler.NonFatalErrorHandler
import dk.tv2.player.core.error.handler.download.DownloadErrorHandler
import dk.tv2.player.core.error.handler.download.DownloadErrorHandlerStateHolder
import dk.tv2.player.core.lifecycle.LifecycleHandler
import dk.tv2.player.core.playbackfocus.app.MainFocus
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.player.presto.background.BackgroundPrestoPlayer
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.core.promoter.PlayerStatePromoter
import dk.tv2.player.core.session.SessionManager
import dk.tv2.player.core.state.PlaybackStateHolder
import dk.tv2.player.core.stream.MainStreamController
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.stream.video.VideoController
import dk.tv2.player.core.stream.video.VideoStreamPlayer

class BackgroundPlayer(
    context: Context
) {
    /**
     * Kotlin runs property initializers from top to bottom, and the init functions below read
     * these three observers. Declared any later, they would still be unset when those functions
     * run.
     */
    private val tracker = Tracker()
    private val state = PlaybackStateHolder()
    private val promoter = PlayerStatePromoter(context)

    // Error handling
    private val errorHandler = initErrorHandler()

    /**
     * The list holds only this one video controller. Its PlayerController is marked as
     * backgrounded before BackgroundPrestoPlayer wraps it.
     */
    private val streamController: StreamController =
        MainStreamController(listOf(initVideoController(BackgroundPrestoPlayer(PlayerController(context).apply {
            setBackgrounded(true)
        }))))

    /**
     * This line needs streamController and errorHandler from above, and controller below needs
     * this one, so the order of these declarations must be kept.
     */
    private val sessionManager = initPlaybackManager()

    private val controller = initUserEventsHandler()

    private val lifecycleHandler: LifecycleHandler = initLifecycleHandler()

    fun open(request: Request) = controller.open(request)
    fun close() = controller.close()

    /**
     * Returns this so that registrations can be chained.
     */
    fun addPlayerListener(listener: PlayerListener): BackgroundPlayer {
        promoter.addListener(listener)
        return this
    }

    fun removeListener(listener: PlayerListener): BackgroundPlayer {
        promoter.removeListener(listener)
        return this
    }

    // Following methods are used as initializers
    private fun initVideoController(player: Player): VideoController {
        return VideoStreamPlayer(player).apply {
            addListener(tracker)
            addListener(state)
            addListener(promoter)
        }
    }

    private fun initUserEventsHandler(): Controller =
        Controller(sessionManager, streamController, MainFocus()).apply {
            // The controller subscribes to session events, so it also reacts to what the session
            // manager reports.
            sessionManager.addListener(this)
        }

    private fun initLifecycleHandler(): LifecycleHandler =
        LifecycleHandler(controller, state)

    private fun initPlaybackManager() = SessionManager(
            streamController,
            MainContentLoader(),
            errorHandler
        ).apply {
            addListener(tracker)
            addListener(state)
            addListener(promoter)
        }

    private fun initErrorHandler(): MainErrorHandler =
        MainErrorHandler().apply {
            addHandler(BehindLiveWindowErrorHandler)
            addHandler(NonFatalErrorHandler)
            addHandler(AdErrorHandler)
            // Each BackgroundPlayer gets its own DownloadErrorHandlerStateHolder, so that
            // handler's state is never shared between instances.
            addHandler(DownloadErrorHandler(DownloadErrorHandlerStateHolder()))
            addListener(promoter)
            addListener(tracker)
        }

}
