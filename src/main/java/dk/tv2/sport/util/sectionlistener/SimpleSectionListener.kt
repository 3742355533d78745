/*
 * Default ISectionListener callbacks, so an implementer overrides only the ones it needs. Ad
 * requests are built from the section title, ad errors go to Crashlytics, and loaded articles add
 * no extra items.
 */
package dk.tv2.sport.util.sectionlistener

import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter
import dk.tv2.newsuilibrary.listener.ISectionListener
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.util.AdRequestUtils

interface SimpleSectionListener : ISectionListener {

    override fun onCreateAdRequest(section: Section): PublisherAdRequest? {
        // A null title becomes an empty string, so a request is still built.
        return AdRequestUtils.buildSectionAdRequest(section.title ?: "")
    }

    override fun onAdError(err: String?) {
        Crashlytics.log(err)
    }

    override fun onPromoClicked(promoUrl: String?, promoTitle: String?) {
        HashMap<String, String>().apply {
            promoTitle?.let {
                put("Promo title", it)
            }
            promoUrl?.let {
                put("Promo url", it)
            }
        }
    }

    override fun onArticlesLoaded(section: Section, adapter: BaseRecyclerAdapter): List<BaseRecyclerItem> {
        // A fresh empty list means no extra recycler items.
        return arrayListOf()
    }

}
