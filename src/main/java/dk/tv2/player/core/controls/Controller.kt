/*
 * Controller turns player control requests into operations on the session, the stream and focus.
 * It keeps the last Request that open actually ran, so that restart can reopen it. Resume and
 * restart pass two callbacks to focus.request: one starts playback and the other pauses or closes
 * it. Open is throttled, and close stops the throttler before it closes the session and drops
 * focus.
 */
package dk.tv2.player.core.controls

import dk.tv2.player.core.Request
import dk.tv2.player.core.playbackfocus.app.Focus
import dk.tv2.player.core.session.SessionListener
import dk.tv2.player.core.session.SessionManager
import dk.tv2.player.core.stream.StreamController

class Controller(
        private val sessionManager       : SessionManager,
        private val streamController     : StreamController,
        private val focus                : Focus,
        private val throttler            : Throttler = Throttler()
) : PlayerControls.Listener, SessionListener {

    /**
     * Stays null until a throttled open action runs, so a restart before any open does nothing to
     * the session.
     */
    private var request: Request? = null

    override fun onPauseRequested() {
        streamController.onPauseRequested()
        // Pausing gives up focus, so a later resume has to request it again.
        focus.drop()
    }

    override fun onResumeRequested() {
        focus.request(streamController::onResumeRequested, streamController::onPauseRequested)
    }

    override fun onRestartRequested() {
        focus.request(
                { request?.let { sessionManager.open(it) } },
                {
                    // The session is closed only when a request was opened through open.
                    if (request != null) {
                        sessionManager.close()
                    }
                }
        )
    }

    override fun onStopRequested() {
        close()
    }

    override fun onSeekTo(positionMs: Long) {
        streamController.onSeekTo(positionMs)
    }

    override fun onSubtitlesEnabled() {
        streamController.onSubtitlesEnabled()
    }

    override fun onSubtitlesDisabled() {
        streamController.onSubtitlesDisabled()
    }

    /**
     * Calls inside the throttle window are dropped, so only the first one is stored and opened.
     * For example, open(a) followed by open(b) 200 ms later opens only a under the default 1000 ms
     * window.
     */
    fun open(request: Request) = throttler.throttle {
        this.request = request
        sessionManager.open(request)
    }

    fun close() {
        // Disposing the throttle subscription ends the current window, so the next open starts a
        // fresh subscription and runs at once.
        throttler.stop()
        sessionManager.close()
        focus.drop()
    }
}
