/*
 * Sends player commands to whichever of several stream controllers can handle the current stream.
 * open first closes the active controller, then picks the first matching one, moves the registered
 * listeners onto it and opens the stream. close undoes this. Listeners are kept locally so they
 * can be attached again to whichever controller the next open selects.
 */
package dk.tv2.player.core.stream

import dk.tv2.player.core.utils.extension.register

/**
 * A [StreamController] that delegates the [open] command to a matching controller found in [controllers]
 */
internal class MainStreamController(private val controllers: List<StreamController>) : StreamController {

    /**
     * Null before the first open, after close, or when no controller matched; every forwarded
     * command is then a no-op.
     */
    private var controller: StreamController? = null
    private val listeners = mutableListOf<StreamController.Listener>()

    override fun open(stream: Stream) {
        close()
        controller = controllers.find { it.canHandle(stream) }
        listeners.forEach {
            controller?.addStreamListener(it)
        }
        // open returns Unit, which is non-null, so the error branch runs only when controller is
        // null (no match). Each listener then gets an IncompatibleStreamException.
        controller?.open(stream) ?: listeners.forEach {
            it.onStreamError(IncompatibleStreamException(stream = stream, streamController = this))
        }
    }

    override fun close() {
        controller?.close()
        listeners.forEach {
            controller?.removeStreamListener(it)
        }
        controller = null
    }

    override fun addStreamListener(listener: StreamController.Listener) {
        listeners.register(listener)
        controller?.addStreamListener(listener)
    }

    override fun removeStreamListener(listener: StreamController.Listener) {
        listeners.remove(listener)
        // Detaches the listener from every child controller, not only the active one.
        controllers.forEach { it.removeStreamListener(listener) }
    }

    override fun canHandle(stream: Stream): Boolean {
        return controllers.any { controller ->
            controller.canHandle(stream)
        }
    }

    override fun onPauseRequested() {
        controller?.onPauseRequested()
    }

    override fun onResumeRequested() {
        controller?.onResumeRequested()
    }

    override fun onStopRequested() {
        controller?.onStopRequested()
    }

    override fun onRestartRequested() {
        controller?.onRestartRequested()
    }

    override fun onSeekStarted(positionMs: Long) {
        controller?.onSeekStarted(positionMs)
    }

    override fun onSeekFinished(positionMs: Long) {
        controller?.onSeekFinished(positionMs)
    }

    override fun onSeekTo(positionMs: Long) {
        controller?.onSeekTo(positionMs)
    }

    override fun onSubtitlesEnabled() {
        controller?.onSubtitlesEnabled()
    }

    override fun onSubtitlesDisabled() {
        controller?.onSubtitlesDisabled()
    }
}
