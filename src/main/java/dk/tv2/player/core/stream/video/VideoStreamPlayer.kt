/*
 * Drives a Player for video streams by holding player and error listeners in its own lists and
 * attaching them to the player only when a VideoStream is opened. Close detaches the same lists
 * and closes the player. As a Player.Listener itself, it forwards pause, resume, seek and subtitle
 * callbacks to the player, checking the shared subtitles state when subtitles become available.
 */
package dk.tv2.player.core.stream.video

import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.stream.StreamListenersHolder
import dk.tv2.player.core.stream.StreamType
import dk.tv2.player.core.subtitles.SubtitlesState
import dk.tv2.player.core.utils.extension.register

class VideoStreamPlayer(
        private val player: Player,
        private val streamListeners: StreamListenersHolder = StreamListenersHolder(),
        private val subtitlesState: SubtitlesState = SubtitlesState.instance
) : VideoController, Player.Listener {

    private val playerListeners: MutableList<Player.Listener> = mutableListOf()
    private val errorListeners: MutableList<Player.ErrorListener> = mutableListOf()

    /**
     * Because this instance and the holder are listed first, every open attaches them, so the
     * holder sees player events and errors and this class receives the callbacks it forwards.
     */
    init {
        playerListeners.add(this)
        playerListeners.add(streamListeners)
        errorListeners.add(streamListeners)
    }

    override fun open(stream: Stream) {
        if (stream is VideoStream) {
            streamListeners.onVideoStreamStarted(stream)
            // Listeners are attached before player.open so events raised while opening reach them;
            // addListener never touches the player, so a listener added later reaches it only on
            // the next open.
            playerListeners.forEach(player::addListener)
            errorListeners.forEach(player::addErrorListener)
            player.open(stream)
        } else {
            // A non-video stream is never opened; the holder is told the video stream finished
            // instead.
            streamListeners.onVideoStreamFinished()
        }
    }

    /**
     * Video streams typed Yospace are declined.
     */
    override fun canHandle(stream: Stream) = stream is VideoStream && stream.type != StreamType.Yospace

    override fun addStreamListener(listener: StreamController.Listener) {
        streamListeners.addListener(listener)
    }

    override fun removeStreamListener(listener: StreamController.Listener) {
        streamListeners.removeListener(listener)
    }

    /**
     * The lists are kept after detaching, so a later open attaches them all again.
     */
    override fun close() {
        playerListeners.forEach(player::removeListener)
        errorListeners.forEach(player::removeErrorListener)
        player.close()
    }

    // Player listening
    override fun addListener(listener: Player.Listener) {
        playerListeners.register(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        // Unlike adding, removal also detaches the listener from the player immediately.
        playerListeners -= listener
        player.removeListener(listener)
    }

    override fun addErrorListener(listener: Player.ErrorListener) {
        errorListeners.register(listener)
    }

    override fun removeErrorListener(listener: Player.ErrorListener) {
        errorListeners -= listener
        player.removeErrorListener(listener)
    }

    override fun onPauseRequested() {
        player.pause()
    }

    override fun onResumeRequested() {
        player.resume()
    }

    override fun onSeekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun onSubtitlesEnabled() {
        player.enableSubtitles()
    }

    override fun onSubtitlesDisabled() {
        player.disableSubtitles()
    }

    /**
     * Availability alone does not show subtitles; the shared subtitles state decides.
     */
    override fun onSubtitlesAvailable() {
        if (subtitlesState.isEnabled()) {
            player.enableSubtitles()
        } else {
            player.disableSubtitles()
        }
    }

    override fun onSubtitlesNotAvailable() {
        player.disableSubtitles()
    }

    /**
     * Subtitles are switched off whenever buffering starts.
     */
    override fun onBufferingStarted() {
        player.disableSubtitles()
    }
}
