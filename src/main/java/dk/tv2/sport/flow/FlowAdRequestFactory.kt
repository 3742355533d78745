/*
 * Supplies ad requests built by AdRequestUtils.buildSectionAdRequest with a null argument.
 */
package dk.tv2.sport.flow

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import dk.tv2.android.core.ui.ad.AdRequestFactory
import dk.tv2.sport.util.AdRequestUtils

class FlowAdRequestFactory : AdRequestFactory {
    override fun getAdRequest(): PublisherAdRequest {
        return AdRequestUtils.buildSectionAdRequest(null)
    }
}
