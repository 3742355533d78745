/*
 * Subclasses implement buildAdRequest, and createAdRequestBuilder gives them a Publisher ad
 * request builder already tagged with a page type under the page_type custom targeting key.
 */
package dk.tv2.android.core.domain.utils.ad

import com.google.android.gms.ads.doubleclick.PublisherAdRequest

abstract class AdRequestBuilder {

    abstract fun buildAdRequest(): PublisherAdRequest

    protected fun createAdRequestBuilder(pageType: String): PublisherAdRequest.Builder {
        return PublisherAdRequest.Builder()
                .addCustomTargeting(TARGETING_KEY_PAGE, pageType)
    }

    companion object {
        /**
         * Page type values for createAdRequestBuilder's pageType argument.
         */
        const val PAGE_TYPE_FRONT = "front"
        const val PAGE_TYPE_SECTION = "section"
        const val PAGE_TYPE_CONTENT= "content"
        private const val TARGETING_KEY_PAGE = "page_type"
    }
}
