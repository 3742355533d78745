/*
 * Builds the ad request for a section: a base builder is created with "section", and the section
 * title is added as custom targeting under the key "section".
 */
package dk.tv2.sport.flow

import com.google.android.gms.ads.doubleclick.PublisherAdRequest

import dk.tv2.android.core.domain.utils.ad.AdRequestBuilder

class SectionAdRequestBuilder(private val title: String) : AdRequestBuilder() {
    companion object {
        private const val TARGETING_KEY_SECTION = "section"
    }

    override fun buildAdRequest(): PublisherAdRequest = super.createAdRequestBuilder("section")
        .run {
            addCustomTargeting(TARGETING_KEY_SECTION, title)
            build()
        }
}
