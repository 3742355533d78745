/*
 * Hosts a two-page pager for results and tournaments and connects it to a presenter. The presenter
 * is built along with the fragment object, from a model over the news library's sections
 * controller and a main-thread scheduler. Once the view is created, the pager gets its adapter and
 * the toolbar binds its tabs. The presenter is then attached and asked to load, and the loaded
 * section reaches showSections, which fills the adapter. Screen tracking runs on every start for
 * the current page and on every page selection. The presenter is detached when the view is
 * destroyed.
 */
package dk.tv2.sport.results

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.Section
import dk.tv2.sport.R
import dk.tv2.sport.util.fragment.BaseFragment
import dk.tv2.sport.util.toolbar.ToolbarController
import dk.tv2.statisticutil.Statistics.statisticscenter
import dk.tv2.statisticutil.StatisticsHelper
import dk.tv2.statisticutil.StatisticsHelper.EventDataHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

/**
 * This fragment contains a ViewPager with a results tab and a tournaments tab.
 */
class ResultsFragment : BaseFragment(), ResultsContract.View {

    /**
     * Built during construction, before any view exists, so NewsLibrary is reached at that point.
     */
    private val presenter: ResultsContract.Presenter = createPresenter()
    private val adapter by lazy { createAdapter() }
    /**
     * Null when the host activity is not a ToolbarController; every toolbar call is then skipped.
     */
    private val toolbarController by lazy {
        activity as? ToolbarController
    }
    private val statisticsHelper : StatisticsHelper by inject()

    override val layoutId = R.layout.fragment_results

    override fun onStart() {
        super.onStart()
        toolbarController?.showDefaultTitle()
        toolbarController?.showTabs()
        trackResultsFragment(resultsPager.currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView()
        // takeView has to come before onViewReady, so the loaded section has a view to reach.
        presenter.takeView(this)
        presenter.onViewReady()
    }

    override fun onDestroyView() {
        presenter.dropView()
        super.onDestroyView()
    }

    override fun showSections(section: Section) {
        adapter.update(section)
    }

    private fun createPresenter(): ResultsPresenter {
        val sectionProvider = NewsLibrary.getSectionsController()
        val model = ResultsModel(sectionProvider)
        val uiScheduler = AndroidSchedulers.mainThread()
        return ResultsPresenter(model, uiScheduler)
    }

    private fun createTracker(): ViewPager.OnPageChangeListener {
        return object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                trackResultsFragment(position)
            }
        }
    }

    private fun createAdapter(): ResultsPagerAdapter {
        val titlesFormatter = ResultsTitlesFormatter(resources)
        return ResultsPagerAdapter(childFragmentManager, titlesFormatter)
    }

    private fun trackResultsFragment(position: Int) {
        // Position 0 is the results tab and 1 is the tournaments tab; any other position tracks
        // nothing.
        when (position) {
            0 -> {
                trackResultsScreen()
            }
            1 -> {
                trackTournamentsScreen()
            }
        }
    }

    private fun initialiseView() {
        resultsPager.adapter = adapter
        resultsPager.addOnPageChangeListener(createTracker())
        toolbarController?.bindTabs(resultsPager)
    }

    private fun trackResultsScreen() {
        statisticsHelper.track(statisticscenter.RESULTSSCREEN, EventDataHolder(screenName = statisticscenter.RESULTSSCREEN.friendlyName))
    }

    private fun trackTournamentsScreen() {
        statisticsHelper.track(statisticscenter.TOURNAMENTSCREEN, EventDataHolder(screenName = statisticscenter.TOURNAMENTSCREEN.friendlyName))
    }

    companion object {
        fun newInstance(): ResultsFragment {
            return ResultsFragment()
        }
    }

}

/**
 * Looks the pager up through requireView on each access, so it only works while the fragment has a
 * view.
 */
private val ResultsFragment.resultsPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.resultsPager)
