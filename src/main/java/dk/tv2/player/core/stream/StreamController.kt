/*
 * Contract for a component that decides whether it can play a stream, opens and closes it, reacts
 * to player controls, and reports stream start, end and errors to listeners.
 */
package dk.tv2.player.core.stream

import dk.tv2.player.core.controls.PlayerControls

interface StreamController: PlayerControls.Listener {

    fun canHandle(stream: Stream): Boolean

    fun open(stream: Stream)

    fun close()

    fun addStreamListener(listener: Listener)

    fun removeStreamListener(listener: Listener)

    interface Listener {

        fun onVideoStreamStarted(stream: Stream)

        fun onVideoStreamFinished()

        fun onAdStreamStarted(stream: Stream)

        fun onAdStreamFinished()

        fun onStreamError(error: Throwable)
    }
}
