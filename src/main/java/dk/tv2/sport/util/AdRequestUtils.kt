package dk.tv2.sport.util

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import dk.tv2.android.core.domain.utils.ad.AdRequestBuilder
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.sport.flow.SectionAdRequestBuilder

/**
 * The ad requests of the old section and article screens.
 */
object AdRequestUtils {
    private const val TARGETING_KEY_ARTICLE = "article"

    /**
     * A section page's request, targeted by the section's title; a null title gives the plain
     * section page request.
     */
    @JvmStatic
    fun buildSectionAdRequest(title: String?): PublisherAdRequest =
        title?.let { SectionAdRequestBuilder(it).buildAdRequest() } ?: PageAdRequestBuilder(AdRequestBuilder.PAGE_TYPE_SECTION).buildAdRequest()

    /**
     * An article's request, a content page targeted by the article's identifier where it has one.
     */
    @JvmStatic
    fun buildArticleAdRequest(item: SectionItem): PublisherAdRequest =
        PageAdRequestBuilder(AdRequestBuilder.PAGE_TYPE_CONTENT, item.identifier).buildAdRequest()

    private class PageAdRequestBuilder(private val pageType: String, private val articleId: String? = null) : AdRequestBuilder() {
        override fun buildAdRequest(): PublisherAdRequest = createAdRequestBuilder(pageType).run {
            articleId?.let { addCustomTargeting(TARGETING_KEY_ARTICLE, it) }
            build()
        }
    }
}
