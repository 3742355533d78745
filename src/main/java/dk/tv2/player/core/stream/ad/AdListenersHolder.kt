/*
 * Fans out ad break start, ad break finish and ad start events to each registered listener. Being
 * an AdListener itself, it can be passed wherever a single listener is expected; its other events
 * keep the interface's empty defaults.
 */
package dk.tv2.player.core.stream.ad

import dk.tv2.player.core.utils.extension.register

class AdListenersHolder : AdListener {

    private val listeners = mutableListOf<AdListener>()

    fun addListener(listener: AdListener) {
        listeners.register(listener)
    }

    fun removeListener(listener: AdListener) {
        listeners.remove(listener)
    }

    override fun onAdBreakStarted() {
        listeners.forEach { it.onAdBreakStarted() }
    }

    override fun onAdBreakFinished() {
        listeners.forEach { it.onAdBreakFinished() }
    }

    override fun onAdStarted(adInfo: AdInfo) {
        listeners.forEach { it.onAdStarted(adInfo) }
    }
}
