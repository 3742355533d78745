/*
 * A StreamController that also lets callers register and unregister AdListener instances for ad
 * events.
 */
package dk.tv2.player.core.stream.ad

import dk.tv2.player.core.stream.StreamController

interface AdStreamController : StreamController {
    fun addAdListener(listener: AdListener)
    fun removeAdListener(listener: AdListener)
}
