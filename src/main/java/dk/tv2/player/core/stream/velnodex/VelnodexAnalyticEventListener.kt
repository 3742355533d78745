package dk.tv2.player.core.stream.velnodex

import com.velnodex.android.hls.analytic.AnalyticEventListener
import com.velnodex.android.hls.analytic.advert.AdBreak
import com.velnodex.android.hls.analytic.advert.Advert
import com.velnodex.android.xml.VastPayload
import com.velnodex.android.xml.VmapPayload

/**
 * Every callback has an empty default, so an implementer overrides only the events it needs and
 * the rest are dropped.
 */
internal interface VelnodexAnalyticEventListener : AnalyticEventListener {

    override fun onAdvertBreakStart(adBreak: AdBreak?) {}

    override fun onAdvertBreakEnd(adBreak: AdBreak?) {}

    override fun onAdvertStart(advert: Advert) {}

    override fun onAdvertEnd(advert: Advert) {}

    override fun onTimelineUpdateReceived(payload: VmapPayload) {}

    override fun onVastReceived(payload: VastPayload) {}

    override fun onTrackingUrlCalled(
        advert: Advert,
        type: String,
        url: String
    ) {}
}
