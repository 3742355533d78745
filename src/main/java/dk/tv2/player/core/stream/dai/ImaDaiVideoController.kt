/*
 * Handles Ad streams whose vendor is Dai by requesting the stream through an IMA AdsLoader and
 * leaving playback to a DaiVideoStreamPlayer. open sets DRM values on the player, builds a stream
 * request and creates a fresh loader; IMA then reports a StreamManager through onAdsManagerLoaded,
 * which initialises it with render settings. One StreamListenersHolder receives player events,
 * player errors and IMA ad errors. close ends content, closes the player, and detaches and drops
 * the loader and manager.
 */
package dk.tv2.player.core.stream.dai

import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamManager

import dk.tv2.player.core.ima.ImaComponentsFactory
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.stream.IncompatibleStreamException
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.stream.StreamListenersHolder
import dk.tv2.player.core.stream.ad.Ad
import dk.tv2.player.core.stream.ad.Vendor

internal class ImaDaiVideoController(
    private val player: DaiVideoStreamPlayer,
    private val imaFactory: ImaComponentsFactory,
    private val streamListeners: StreamListenersHolder = StreamListenersHolder(),
    private val display: StreamDisplayContainer = imaFactory.createStreamContainer()
) : DaiVideoController, AdsLoader.AdsLoadedListener {

    private var adsLoader: AdsLoader? = null
    private var streamManager: StreamManager? = null

    /**
     * Registered once here; DaiVideoStreamPlayer keeps them across clear, so every later stream
     * still reports to streamListeners.
     */
    init {
        player.addVideoListener(streamListeners)
        player.addPlayerErrorListener(streamListeners)
    }

    override fun open(stream: Stream) {
        // Any other stream is reported through the stream error callback instead of thrown, using
        // the same test as canHandle.
        if (stream is Ad && stream.vendor == Vendor.Dai) {
            streamListeners.onVideoStreamStarted(stream)

            player.updateDrmInfo(stream.sessionToken, stream.playerId)
            val streamRequest = imaFactory.createDaiStreamRequest(stream.id, stream.key)
            // initAdsLoader attaches the loaded listener before requestStream, so a listener is in
            // place when the request is made.
            initAdsLoader(stream.ppid).apply {
                requestStream(streamRequest)
                adsLoader = this
            }

        } else {
            streamListeners.onStreamError(IncompatibleStreamException(stream, this))
        }
    }

    override fun close() {
        // Must run before clearAdsLoader nulls adsLoader, or the loader would never be told the
        // content finished.
        adsLoader?.contentComplete()

        player.clear()

        clearAdsLoader()
        clearAdsManager()
    }

    override fun canHandle(stream: Stream): Boolean = stream is Ad && stream.vendor == Vendor.Dai

    override fun addErrorListener(listener: Player.ErrorListener) {
        player.addPlayerErrorListener(listener)
    }

    override fun removeErrorListener(listener: Player.ErrorListener) {
        player.removePlayerErrorListener(listener)
    }

    override fun addStreamListener(listener: StreamController.Listener) {
        streamListeners.addListener(listener)
    }

    override fun removeStreamListener(listener: StreamController.Listener) {
        streamListeners.removeListener(listener)
    }

    override fun addListener(playerListener: Player.Listener) {
        player.addVideoListener(playerListener)
    }

    override fun removeListener(playerListener: Player.Listener) {
        player.removeListener(playerListener)
    }

    //region AdsLoadedListener
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // Any previous manager is detached and destroyed first, so only one is kept; if the event
        // carries no manager, streamManager stays null.
        clearAdsManager()

        streamManager = event.streamManager?.apply {
            addAdErrorListener(streamListeners)
            init(imaFactory.createRenderSettings())
        }
    }
    //endregion AdsLoadedListener

    private fun initAdsLoader(ppid: String): AdsLoader {
        // Detaches the old loader so it stops reporting into this controller; open stores the
        // returned loader.
        clearAdsLoader()
        return imaFactory.createStreamLoader(ppid, display).apply {
            addAdErrorListener(streamListeners)
            addAdsLoadedListener(this@ImaDaiVideoController)
        }
    }

    private fun clearAdsLoader() {
        adsLoader?.removeAdErrorListener(streamListeners)
        adsLoader?.removeAdsLoadedListener(this)
        adsLoader = null
    }

    private fun clearAdsManager() {
        // The null-safe calls and reset let close and onAdsManagerLoaded call this repeatedly,
        // including when no manager exists.
        streamManager?.removeAdErrorListener(streamListeners)
        streamManager?.destroy()
        streamManager = null
    }
}
