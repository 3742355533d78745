/*
 * Base for fragments that inflate a layout chosen by the subclass and answer section and article
 * taps by starting the matching activity.
 */
package dk.tv2.sport.util.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.sport.ArticleActivity
import dk.tv2.sport.section.SectionActivity
import dk.tv2.sport.util.sectionlistener.SimpleSectionListener

abstract class BaseFragment : Fragment(), SimpleSectionListener {

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)

    override fun onOpenSection(section: Section) {
        SectionActivity.start(context, section.identifier)
    }

    override fun onOpenArticle(item: SectionItem, relatedItems: List<SectionItem>, articlePosition: Int) {
        // Does nothing while the fragment is detached and context is null; otherwise it opens the
        // article with its related items, the source tag "section" and the item's own identifier.
        context?.let { ArticleActivity.newIntent(it, item, relatedItems, "section", item.identifier).let(this@BaseFragment::startActivity) }
    }
}
