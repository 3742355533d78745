/*
 * Gives every Yospace AnalyticEventListener callback an empty body, so an implementer overrides
 * only the events it needs. YospaceStreamController overrides just the ad break start and end and
 * the advert start; advert end, timeline, VAST and tracking calls stay no-ops.
 */
package dk.tv2.player.core.stream.yospace

import com.yospace.android.hls.analytic.AnalyticEventListener
import com.yospace.android.hls.analytic.advert.AdBreak
import com.yospace.android.hls.analytic.advert.Advert
import com.yospace.android.xml.VastPayload
import com.yospace.android.xml.VmapPayload

internal interface YospaceAnalyticEventListener : AnalyticEventListener {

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
