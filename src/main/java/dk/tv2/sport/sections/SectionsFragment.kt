/*
 * A fragment for the list of sections, built on the library's SectionListFragment. A presenter
 * holds the view from onViewCreated to onDestroyView and relays scroll-to-top requests between
 * onResume and onPause. On start, the host toolbar hides its tabs and shows the sections title.
 * Each resume logs a statistics screen event. Tapping a section opens SectionActivity, and tapping
 * the edit item opens the settings screen.
 */
package dk.tv2.sport.sections

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.SectionListFragment
import dk.tv2.newsuilibrary.adapter.SectionsListAdapter
import dk.tv2.sport.R
import dk.tv2.sport.SectionsSettingsActivity
import dk.tv2.sport.section.SectionActivity
import dk.tv2.sport.util.toolbar.ToolbarController
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject

class SectionsFragment : SectionListFragment(), SportSectionsContract.View {

    /**
     * Null when the host activity is not a ToolbarController, so the toolbar calls in onStart are
     * skipped. The lazy cast is done once and then cached.
     */
    private val toolbarController: ToolbarController? by lazy { activity as? ToolbarController }
    private val presenter: SportSectionsContract.Presenter by lazy { createPresenter() }
    /**
     * Resolved through Koin when first used.
     */
    private val statisticsHelper: StatisticsHelper by inject()

    companion object {
        fun newInstance(): SectionsFragment {
            return SectionsFragment()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeView(this)
    }

    override fun onDestroyView() {
        presenter.dropView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        toolbarController?.hideTabs()
        toolbarController?.setToolbarTitle(R.string.tab_sections)
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
        onHiddenChanged(false)
        // Runs on every resume, so returning to this screen logs it again.
        trackSectionsScreen()
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewPaused()
        onHiddenChanged(true)
    }

    override fun scrollToTop() {
        // Scrolls to the first row. It runs only between resume and pause, while the view exists.
        requireView().findViewById<RecyclerView>(dk.tv2.sport.tv2.R.id.recycler_view).smoothScrollToPosition(0)
    }

    override fun onItemSelected(item: SectionsListAdapter.Item) {
        super.onItemSelected(item)
        // super handles the item first. Only the edit-sections item, matched by its id against the
        // library tag, also opens the settings activity.
        if (SectionListFragment.getEDIT_SECTIONS_TAG() == item.mId) {
            startActivity(Intent(context, SectionsSettingsActivity::class.java))
        }
    }

    override fun onSectionClicked(section: Section) {
        // context is null once the fragment is detached, and then the tap is ignored.
        context?.let {
            SectionActivity.start(it, section.identifier)
        }
    }

    private fun createPresenter(): SportSectionsContract.Presenter {
        val model: SportSectionsContract.Model = SportSectionsModel()
        val scheduler: Scheduler = AndroidSchedulers.mainThread()
        return SportSectionsPresenter(model, scheduler)
    }
    private fun trackSectionsScreen() {
        // The screen name is the friendlyName of the same statistics entry that is tracked.
        statisticsHelper.track(Statistics.statisticscenter.SECTIONSLISTSCREEN,
                StatisticsHelper.EventDataHolder(
                        screenName = Statistics.statisticscenter.SECTIONSLISTSCREEN.friendlyName))
    }
}
