package dk.tv2.sport.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.flow.FlowFragment
import dk.tv2.sport.util.toolbar.TabTitleDecorator

class NewsPagerAdapter(
    fragmentManager: FragmentManager,
    private val titleFormatter: SectionTitleFormatter
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Keeps its own copy, so later changes to the caller's list don't reach the adapter until
     * update is called.
     */
    private val sections = mutableListOf<Section>()

    override fun getItem(position: Int): Fragment {
        // Fails with a clear message rather than an index error when the pager asks past the last
        // section.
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

    /**
     * Replaces all sections. notifyDataSetChanged makes the pager read the count and pages again.
     */
    fun update(sections: List<Section>) {
        this.sections.clear()
        this.sections.addAll(sections)
        notifyDataSetChanged()
    }
}
