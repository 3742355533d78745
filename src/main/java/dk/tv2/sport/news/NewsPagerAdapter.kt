/*
 * Backs a tabbed pager with one FlowFragment per section, titled through the formatter and the tab
 * decorator. update replaces the stored list and, only when it differs from the previous one,
 * marks the change and advances the generation before notifying. getItemPosition and getItemId
 * then make the pager rebuild its pages, while an equal list leaves existing pages in place.
 */
package dk.tv2.sport.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.flow.FlowFragment
import dk.tv2.sport.util.toolbar.TabTitleDecorator

class NewsPagerAdapter(
    fragmentManager: FragmentManager,
    private val titleFormatter: SectionTitleFormatter
) : FragmentPagerAdapter(fragmentManager) {

    private val sections = mutableListOf<Section>()

    /**
     * Bumped when an update brings another list, so pages built for the earlier list get new ids
     * and are created again; the same list keeps its pages.
     */
    private var generation = 0L
    private var sectionsChanged = false

    /**
     * Generation fills the upper 32 bits and position the lower ones, e.g. generation 2, position
     * 3 gives 8589934595, so each generation yields distinct ids.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) + position

    /**
     * POSITION_NONE makes the pager drop every current page after a changed update; the flag stays
     * set until the next update.
     */
    override fun getItemPosition(`object`: Any): Int =
        if (sectionsChanged) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED

    override fun getItem(position: Int): Fragment {
        // Positions past the end throw rather than build a page for a missing section.
        if (sections.isEmpty() || position > sections.lastIndex) {
            throw IllegalStateException("Requested tab position does not exist")
        }

        return sections[position].let(FlowFragment::newInstance)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val pageTitle = titleFormatter.format(sections[position])
        return TabTitleDecorator.apply(pageTitle)
    }

    override fun getCount(): Int = sections.size

    fun update(sections: List<Section>) {
        // List equality compares elements in order, so the same sections in another order count as
        // a change.
        sectionsChanged = this.sections != sections
        this.sections.clear()
        this.sections.addAll(sections)
        if (sectionsChanged) generation++
        notifyDataSetChanged()
    }
}
