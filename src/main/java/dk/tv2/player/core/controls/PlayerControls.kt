/*
 * PlayerControls is a base for control surfaces in which each action method notifies the
 * registered listeners, looping over the list in its current order. Enable, disable and the show
 * and hide methods are empty hooks that subclasses can override. The subtitle methods update the
 * subtitles state before they notify, so listeners see the new value. Because every Listener
 * method has an empty default body, an implementer overrides only the events it handles;
 * Controller is one such listener.
 */
package dk.tv2.player.core.controls

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.session.SessionListener
import dk.tv2.player.core.subtitles.SubtitlesState
import dk.tv2.player.core.utils.extension.register

open class PlayerControls (
    protected val subtitlesState: SubtitlesState = SubtitlesState.instance
) : Player.Listener, SessionListener {

    /**
     * Every notification method iterates this list directly.
     */
    private val listeners = mutableListOf<Listener>()

    open fun enable() {}

    open fun disable() {}

    open fun resume() {
        listeners.forEach { it.onResumeRequested() }
    }

    open fun pause() {
        listeners.forEach { it.onPauseRequested() }
    }

    open fun seekTo(positionMs: Long) {
        listeners.forEach { it.onSeekTo(positionMs) }
    }

    /**
     * Controller reacts only to onSeekTo, so the start and finish events are plain notifications
     * to any other listeners.
     */
    open fun seekStarted(positionMs: Long) {
        listeners.forEach { it.onSeekStarted(positionMs) }
    }

    open fun seekFinished(positionMs: Long) {
        listeners.forEach { it.onSeekFinished(positionMs) }
    }

    open fun stop() {
        listeners.forEach { it.onStopRequested() }
    }

    open fun restart() {
        listeners.forEach { it.onRestartRequested() }
    }

    open fun disableSubtitles() {
        // The state changes first so that listeners reading it during the callback see the
        // disabled value.
        subtitlesState.setDisabled()
        listeners.forEach { it.onSubtitlesDisabled() }
    }

    open fun enableSubtitles() {
        subtitlesState.setEnabled()
        listeners.forEach { it.onSubtitlesEnabled() }
    }

    open fun hideControls() {}

    open fun showControls() {}

    open fun addListener(listener: Listener) = listeners.register(listener)

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    open fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    open fun closeScreen() {
        listeners.forEach { it.onCloseScreenRequested() }
    }

    open fun onFullscreenOn() {
        listeners.forEach { it.onFullScreenStarted() }
    }

    open fun onFullscreenOff() {
        listeners.forEach { it.onFullScreenStopped() }
    }

    open fun onVolumeChanged(currentVolume: Int) {
        listeners.forEach { it.onVolumeChanged(currentVolume) }
    }

    /**
     * Controller overrides none of the seek start, seek finish, fullscreen, close-screen or volume
     * callbacks, so those reach only other listeners.
     */
    interface Listener {
        fun onResumeRequested() {
        }

        fun onPauseRequested() {
        }

        fun onStopRequested() {
        }

        fun onRestartRequested() {
        }

        fun onSeekTo(positionMs: Long) {
        }

        fun onSeekStarted(positionMs: Long) {
        }

        fun onSeekFinished(positionMs: Long) {
        }

        fun onFullScreenStarted() {
        }

        fun onFullScreenStopped() {
        }

        fun onSubtitlesEnabled() {
        }

        fun onSubtitlesDisabled() {
        }

        fun onCloseScreenRequested() {
        }

        fun onVolumeChanged(currentVolume: Int) {
        }
    }
}
