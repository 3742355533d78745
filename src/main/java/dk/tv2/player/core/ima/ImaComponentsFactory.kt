package dk.tv2.player.core.ima

import android.view.ViewGroup

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer
import com.google.ads.interactivemedia.v3.api.StreamRequest

import dk.tv2.player.core.stream.ad.ImaVideoAdsPlayer
import dk.tv2.player.core.stream.dai.DaiVideoStreamPlayer

/**
 * A factory that creates IMA SDK components based on the supplied [container], [ImaVideoAdsPlayer]
 * and [DaiVideoStreamPlayer].
 *
 * @param container the container that the SDK will use get the context relevant to VAST ads, as well
 * as the root view of the container + ad UI.
 * @param adsPlayer the player the SDK should use in order to play the VAST ads.
 * @param daiPlayer the player the SDK should use in order to play DAI streams.
 */
class ImaComponentsFactory(
    private val container: ViewGroup,
    private val adsPlayer: ImaVideoAdsPlayer,
    private val daiPlayer: DaiVideoStreamPlayer,
    private val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance(),
    private val language: String = DEFAULT_ADS_LANGUAGE,
    private val mimeTypes: List<String> = MIME_TYPES
) {
    /**
     * Create an ad container that uses the [container] and the [adsPlayer].
     *
     * @return an [AdDisplayContainer] which can be used to construct an [AdsLoader].
     */
    fun createAdContainer(): AdDisplayContainer {
        // Stream containers use the same container view, so ad and stream UI attach to one parent,
        // and only one should be shown at a time.
        return sdkFactory.createAdDisplayContainer().apply {
            setAdContainer(container)
            player = adsPlayer
        }
    }

    /**
     * Create a stream container that uses the [container] and the [daiPlayer].
     *
     * @return an [StreamDisplayContainer] which can be used to construct an IMA [AdsLoader].
     */
    fun createStreamContainer(): StreamDisplayContainer {
        return sdkFactory.createStreamDisplayContainer().apply {
            setAdContainer(container)
            videoStreamPlayer = daiPlayer
        }
    }

    /**
     * Create a loader capable of retrieving VAST ads.
     *
     * @param ppid the PPID that will be used when requesting VAST ads.
     *
     * @return an [AdsLoader] that can be used to request VAST ads.
     */
    fun createAdLoader(
        ppid: String,
        display: AdDisplayContainer
    ): AdsLoader {
        // A fresh settings object per loader keeps each loader's PPID separate.
        val settings = sdkFactory.createImaSdkSettings().apply {
            this.ppid = ppid
            // Language comes from the constructor and defaults to Danish ("da").
            this.language = this@ImaComponentsFactory.language
        }
        // The loader takes its context from the container view, so it is tied to that view's
        // context.
        return sdkFactory.createAdsLoader(container.context, settings, display)
    }

    /**
     * Create a loader capable of retrieving DAI streams.
     *
     * @param ppid the PPID that will be used when requesting DAI streams.
     *
     * @return an IMA [AdsLoader] that can be used to request DAI streams.
     */
    fun createStreamLoader(
        ppid: String,
        display: StreamDisplayContainer
    ): AdsLoader {
        // Same settings as the VAST loader; only the display container type differs.
        val settings = sdkFactory.createImaSdkSettings().apply {
            this.ppid = ppid
            this.language = this@ImaComponentsFactory.language
        }
        return sdkFactory.createAdsLoader(container.context, settings, display)
    }

    /**
     * Create rendering settings with the configured [mimeTypes] and no UI elements.
     *
     * @return the [AdsRenderingSettings] instance which sets the mime-types that IMA should request.
     */
    fun createRenderSettings(): AdsRenderingSettings {
        return sdkFactory.createAdsRenderingSettings().apply {
            mimeTypes = this@ImaComponentsFactory.mimeTypes
            // An empty set means IMA draws none of its own UI elements over the ad.
            uiElements = emptySet()
        }
    }

    /**
     * Create an ad request for playing a VAST ad.
     *
     * @param url the VAST tag URL that the IMA SDK should load VAST from.
     *
     * @return the [AdsRequest] instance that can be passed to the [AdsLoader] to request VAST ad.
     */
    fun createAdRequest(url: String): AdsRequest {
        return sdkFactory.createAdsRequest().also { request ->
            request.adTagUrl = url
            // Tells IMA the ad starts without a user action.
            request.setAdWillAutoPlay(true)
        }
    }

    /**
     * Create a stream request for playing a DAI ad.
     */
    fun createDaiStreamRequest(
        assetId: String,
        apiKey: String
    ): StreamRequest {
        // This always builds a live stream request from the asset ID and API key.
        return sdkFactory.createLiveStreamRequest(
            assetId,
            apiKey
        )
    }

    internal companion object {
        private const val DEFAULT_ADS_LANGUAGE = "da"

        private const val TYPE_AVC = "video/avc"
        private const val TYPE_MP4 = "video/mp4"
        private const val TYPE_MPEG = "application/x-mpegURL"
        /**
         * These are the media types IMA may select ad files from: HLS, AVC and MP4.
         */
        private val MIME_TYPES: List<String> = listOf(TYPE_MPEG, TYPE_AVC, TYPE_MP4)
    }
}
