/*
 * Keeps the IMA stream player callbacks that DaiVideoStreamPlayer adds and removes through it.
 */
package dk.tv2.player.core.stream.dai

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback

import dk.tv2.player.core.utils.extension.register

/**
 * Takes the list as a parameter so a caller can supply its own.
 */
class CallbacksHolder(
    private val callbacks: MutableList<VideoStreamPlayerCallback> = mutableListOf()
) {

    fun addCallback(callback: VideoStreamPlayerCallback) {
        callbacks register callback
    }

    fun removeCallback(callback: VideoStreamPlayerCallback) {
        callbacks.remove(callback)
    }
}
