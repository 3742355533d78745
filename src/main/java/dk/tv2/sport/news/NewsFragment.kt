/*
 * Shows news sections in a ViewPager, fed by a presenter built over a model of section and content
 * controllers. When the view is created, the fragment installs the adapter, a page tracker and
 * toolbar tabs, then attaches itself to the presenter and signals readiness. onDestroyView undoes
 * this before calling the superclass. Pages 0 and 1 send screen statistics when selected and again
 * on each onStart.
 */
package dk.tv2.sport.news

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.sport.R
import dk.tv2.sport.SportsApplication
import dk.tv2.sport.util.fragment.BaseFragment
import dk.tv2.sport.util.toolbar.ToolbarController
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

class NewsFragment : BaseFragment(), NewsContract.View {

  /**
   * Built during construction, so SportsApplication.instance must already exist when newInstance
   * is called.
   */
  private val presenter: NewsContract.Presenter = createPresenter()
  /**
   * Null when the host activity is not a ToolbarController, and then every toolbar call is
   * skipped.
   */
  private val toolbarController by lazy { activity as? ToolbarController }
  /**
   * Created on first use in onViewCreated, once resources and childFragmentManager are available.
   */
  private val adapter by lazy { createAdapter() }
  private val statisticsHelper : StatisticsHelper by inject()

  companion object {
    fun newInstance() = NewsFragment()
  }

  override val layoutId = R.layout.fragment_news

  override fun onStart() {
    super.onStart()

    toolbarController?.showDefaultTitle()
    toolbarController?.showTabs()

    // onPageSelected is not called for the initial page, so the current page is tracked here.
    val position = newsPager.currentItem
    // Only pages 0 and 1 are tracked. For example, returning to the app with page 1 showing sends
    // the latest-news event again.
    if (position == 0) trackTopStoriesScreen()
    else if (position == 1) trackLatestNewsScreen()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    newsPager.adapter = adapter
    newsPager.addOnPageChangeListener(createTracker())
    toolbarController?.bindTabs(newsPager)

    // takeView must come before onViewReady, so the presenter has a view to report sections or
    // errors to.
    presenter.takeView(this)
    presenter.onViewReady()
  }

  override fun onDestroyView() {
    // Closed while the view is still attached, and dropped only afterwards.
    presenter.onViewClosed()
    presenter.dropView()

    super.onDestroyView()
  }

  override fun showSections(sections: List<Section>) {
    adapter.update(sections)
  }

  /**
   * Needs the host to be a BaseActivity, or the cast throws ClassCastException.
   */
  override fun showNetworkError() {
    (activity as BaseActivity).showNoConnectionDialog()
  }

  private fun createAdapter(): NewsPagerAdapter {
    val sectionTitleFormatter = SectionTitleFormatter(resources)
    return NewsPagerAdapter(childFragmentManager, sectionTitleFormatter)
  }

  private fun createTracker(): ViewPager.OnPageChangeListener {
    return object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        if (position == 0) trackTopStoriesScreen()
        else if (position == 1) trackLatestNewsScreen()
      }
    }
  }

  private fun createPresenter(): NewsPresenter {
    val contentController = SportsApplication.instance.contentController
    val sectionsController = NewsLibrary.getSectionsController()

    // The model gets the IO scheduler and the presenter gets the Android main-thread scheduler.
    val model = NewsModel(sectionsController, contentController, Schedulers.io())
    return NewsPresenter(model, AndroidSchedulers.mainThread())
  }

  private fun trackLatestNewsScreen() {
    // Latest news is reported as MYNEWSSCREEN, with its friendlyName as the screen name.
    statisticsHelper.track(Statistics.statisticscenter.MYNEWSSCREEN, StatisticsHelper.EventDataHolder(
            screenName = Statistics.statisticscenter.MYNEWSSCREEN.friendlyName
    ))
  }

  private fun trackTopStoriesScreen() {
    statisticsHelper.track(Statistics.statisticscenter.TOPSTORIESSCREEN, StatisticsHelper.EventDataHolder(
            screenName = Statistics.statisticscenter.TOPSTORIESSCREEN.friendlyName
    ))
  }
}

/**
 * Looks the pager up on every access. requireView throws outside the view's lifetime, so this
 * works only between onViewCreated and onDestroyView.
 */
private val NewsFragment.newsPager get() = requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.newsPager)
