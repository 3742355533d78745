/*
 * Supplies the results pager's pages. Page 0 is a result list built from the stored section, and
 * every later page is a tournament list. Tab titles come from ResultsTitlesFormatter.
 */
package dk.tv2.sport.results

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.util.toolbar.TabTitleDecorator
import dk.tv2.sport.view.sport.FrontPageTournamentListFragment
import dk.tv2.sport.view.sport.ResultListFragment

/**
 * ViewPager adapter holding the results fragment and the tournaments fragment.
 */
class ResultsPagerAdapter(fragmentManager: FragmentManager,
                          private val titleFormatter: ResultsTitlesFormatter)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * Holds at most one section, because update clears the list before adding.
     */
    private var sections: MutableList<Section> = mutableListOf()

    override fun getItem(position: Int): Fragment {
        return if (position != 0) FrontPageTournamentListFragment()
        else ResultListFragment.newInstance(sections[0])
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return TabTitleDecorator.apply(titleFormatter.format(position))
    }

    override fun getCount(): Int {
        // An empty list gives no pages, so page 0, which reads sections[0], is never requested.
        // After any update there is one section, so the count is 1 + 1 = 2.
        return if (sections.isEmpty()) 0 else sections.size + 1
    }

    fun update(section: Section) {
        sections.clear()
        sections.add(section)
        notifyDataSetChanged()
    }

}
