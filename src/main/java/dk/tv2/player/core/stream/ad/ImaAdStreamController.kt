/*
 * Drives the IMA SDK for one client-side ad stream at a time. Open checks the stream, then builds
 * an ads loader and requests ads for its URL. When the loader delivers an ads manager, the
 * controller attaches the state promoter to it and initialises it, and the manager's LOADED event
 * starts playback. Close tears down the loader, the manager and the video player in that order,
 * and each SDK object is unhooked from its listeners before it is dropped.
 */
package dk.tv2.player.core.stream.ad

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent

import dk.tv2.player.core.ima.ImaComponentsFactory
import dk.tv2.player.core.stream.IncompatibleStreamException
import dk.tv2.player.core.stream.Stream
import dk.tv2.player.core.stream.StreamController
import dk.tv2.player.core.stream.StreamListenersHolder

class ImaAdStreamController(
    private val player: ImaVideoAdsPlayer,
    private val imaFactory: ImaComponentsFactory,
    private val statePromoter: AdsStatePromoter,
    private val streamListeners: StreamListenersHolder = StreamListenersHolder(),
    private val display: AdDisplayContainer = imaFactory.createAdContainer()
) : AdStreamController, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener {

    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null

    init {
        // Registering the stream listeners with the promoter lets ad state changes reach the same
        // listeners that hear the stream start and the break finish.
        statePromoter.addListener(streamListeners)
    }

    /**
     * A non-Ad or Dai stream is reported as a loading error, and an Ad with a blank URL ends the
     * break at once without touching IMA.
     */
    override fun open(stream: Stream) = verify(stream) { adStream ->
        streamListeners.onAdStreamStarted(adStream)
        adsLoader = initAdsLoader(adStream.ppid)
            .also { imaAdsLoader ->
                imaAdsLoader.requestAds(imaFactory.createAdRequest(adStream.url))
            }
    }

    override fun close() {
        // The loader is told the content is complete before its listeners are removed and its
        // reference is dropped.
        adsLoader?.contentComplete()
        clearAdsLoader()
        clearAdsManager()
        player.clear()
    }

    override fun canHandle(stream: Stream): Boolean {
        return stream is Ad && stream.vendor != Vendor.Dai
    }

    override fun addStreamListener(listener: StreamController.Listener) {
        streamListeners.addListener(listener)
    }

    override fun removeStreamListener(listener: StreamController.Listener) {
        streamListeners.removeListener(listener)
    }

    override fun onPauseRequested() {
        adsManager?.pause()
    }

    override fun onResumeRequested() {
        adsManager?.resume()
    }

    override fun addAdListener(listener: AdListener) {
        statePromoter.addListener(listener)
    }

    override fun removeAdListener(listener: AdListener) {
        statePromoter.removeListener(listener)
    }

    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            // If LOADED arrives while no manager is held, the error is passed to the promoter
            // instead of being thrown.
            adsManager?.start() ?: statePromoter.onLoadingError(IllegalStateException("No Ads Manager on Ad loaded"))
        }
    }

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        // A later manager replaces the current one, which is unhooked and destroyed first.
        clearAdsManager()
        adsManager = event.adsManager?.also { imaAdsManager ->
            imaAdsManager.addAdEventListener(this)
            imaAdsManager.addAdEventListener(statePromoter)
            imaAdsManager.addAdErrorListener(statePromoter)
            imaAdsManager.init(imaFactory.createRenderSettings())
        }
    }

    /**
     * The block runs whether or not an old loader existed, because run is called without a safe
     * call on clearAdsLoader's nullable result. The same display container is reused for each new
     * loader.
     */
    private fun initAdsLoader(ppid: String) = clearAdsLoader().run {
        val newLoader = imaFactory.createAdLoader(ppid, display)
        newLoader.addAdErrorListener(statePromoter)
        newLoader.addAdsLoadedListener(this@ImaAdStreamController)
        newLoader
    }

    private fun clearAdsLoader() = adsLoader?.run {
        removeAdErrorListener(statePromoter)
        removeAdsLoadedListener(this@ImaAdStreamController)
        adsLoader = null
    }

    private fun clearAdsManager() = adsManager?.run {
        removeAdErrorListener(statePromoter)
        removeAdEventListener(statePromoter)
        removeAdEventListener(this@ImaAdStreamController)
        destroy()
        // Clearing the field turns later pause and resume requests into no-ops.
        adsManager = null
    }

    private fun verify(stream: Stream, action: (Ad) -> Unit) = stream.run {
        if (this is Ad && vendor != Vendor.Dai) {
            // This check matches canHandle, so open and canHandle accept the same streams.
            if (url.isBlank()) streamListeners.onAdBreakFinished()
            else action(this)
        } else {
            statePromoter.onLoadingError(IncompatibleStreamException(stream, this@ImaAdStreamController))
        }
    }
}
