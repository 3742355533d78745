/*
 * Hosts the main screen: a toolbar with a logo or title, optional tabs, a bottom navigation bar
 * and a fragment area that is swapped as the user navigates. Bottom navigation taps, back presses,
 * the options menu and section or article callbacks are passed to a NavigationPresenter, which
 * answers through the View methods by replacing the fragment or starting another activity. The
 * activity also implements ToolbarController, so the toolbar title, logo and tabs can be changed
 * from outside, and it shows network errors and front-page messages through a Messenger. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package dk.tv2.sport.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.viewpager.widget.ViewPager

import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.sport.ArticleActivity
import dk.tv2.sport.BaseSportActivity
import dk.tv2.sport.R
import dk.tv2.sport.SettingsActivity
import dk.tv2.sport.listener.ISectionTournamentListener
import dk.tv2.sport.live.LiveFragment
import dk.tv2.sport.news.NewsFragment
import dk.tv2.sport.results.ResultsFragment
import dk.tv2.sport.section.SectionActivity
import dk.tv2.sport.sections.SectionsFragment
import dk.tv2.sport.util.Messenger
import dk.tv2.sport.util.NetworkErrorMessenger
import dk.tv2.sport.util.fragment.replaceFragment
import dk.tv2.sport.util.loginhelper.AutoLoginHelper
import dk.tv2.sport.util.sectionlistener.SimpleSectionListener
import dk.tv2.sport.util.toolbar.ToolbarController


class NavigationActivity :
    BaseSportActivity(),
    NavigationContract.View,
    ToolbarController,
    SimpleSectionListener,
    ISectionTournamentListener,
    NetworkErrorMessenger {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // Does nothing when context is null.
            context?.let { context.startActivity(newIntent(it)) }
        }

        @JvmStatic
        fun newIntent(context: Context?): Intent =
            Intent(context, NavigationActivity::class.java)
    }

    /**
     * Created with each activity instance, so it is recreated whenever the activity is recreated.
     */
    private val presenter: NavigationContract.Presenter = NavigationPresenter()
    private lateinit var messenger: Messenger

    //region Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first: the view properties at the end of this class call findViewById,
        // which finds nothing until the layout is set.
        setContentView(R.layout.activity_navigation)
        setSupportActionBar(toolbar)
        setupNavigation()
        // Must be assigned here, because onResume, onPause and the network error methods read this
        // lateinit field.
        messenger = Messenger(coordinator_layout, this)
        // Attach the view before onViewStarted so the presenter has a view to call back into.
        presenter.takeView(this)
        presenter.onViewStarted()
    }

    override fun onDestroy() {
        // Detach before destruction so later presenter callbacks do not reach a destroyed
        // activity.
        presenter.dropView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, together with the front-page messages below.
        AutoLoginHelper.initAutologin(coordinator_layout, this)
        messenger.showFrontPageMessages()
    }

    override fun onPause() {
        super.onPause()
        // Any message on screen is dismissed when the activity leaves the foreground; onResume
        // shows the front-page messages again.
        messenger.dismiss()
    }

    override fun onBackPressed() {
        // Back is not handled here; the presenter decides, and calls closeApp() when the default
        // back behaviour is wanted.
        presenter.onBackClicked()
    }
    //endregion

    //region NavigationContract.View
    override fun closeApp() {
        // Calls the superclass directly, bypassing the override above, which would only send the
        // event back to the presenter.
        super.onBackPressed()
    }

    override fun showNews() {
        replaceFragment(NewsFragment.newInstance())
    }

    override fun showResults() {
        replaceFragment(ResultsFragment.newInstance())
    }

    override fun showSections() {
        replaceFragment(SectionsFragment.newInstance())
    }

    override fun showLive() {
        replaceFragment(LiveFragment.newInstance())
    }

    override fun showSettings() {
        startActivity(SettingsActivity.newIntent(this))
    }

    override fun setNewsSelected() {
        // Setting selectedItemId goes through the same listeners as a tap, so the presenter
        // receives the matching request or reselect callback.
        bottomNavigation.selectedItemId = R.id.action_news
    }

    override fun showSectionScreen(section: Section, tabIndex: Int) {
        // Only the section identifier is passed to the next screen, not the Section object.
        SectionActivity.start(this, section.identifier, tabIndex)
    }

    override fun showArticleScreen(item: SectionItem, relatedItems: List<SectionItem>) {
        startActivity(ArticleActivity.newIntent(this, item, relatedItems, null, null))
    }
    //endregion

    //region ToolbarController
    override fun setToolbarTitle(title: String) {
        // Shows a text title and hides the logo; showDefaultTitle() does the reverse.
        supportActionBar?.setDisplayShowTitleEnabled(true)
        setStyledTitle(title)
        toolbarLogo.visibility = View.GONE
    }

    override fun setToolbarTitle(titleId: Int) {
        setToolbarTitle(resources.getString(titleId))
    }

    override fun showDefaultTitle() {
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarLogo.visibility = View.VISIBLE
    }

    override fun bindTabs(viewPager: ViewPager) {
        // Tabs are created from the pager's adapter; unbindTabs() removes them but leaves the
        // strip's visibility as it is.
        tabs.setupWithViewPager(viewPager)
    }

    override fun unbindTabs() {
        tabs.removeAllTabs()
    }

    override fun showTabs() {
        tabs.visibility = View.VISIBLE
    }

    override fun hideTabs() {
        tabs.visibility = View.GONE
    }
    //endregion

    //region ISectionListener / ISectionTournamentListener
    override fun onOpenSection(section: Section) {
        presenter.onSectionRequested(section)
    }

    /**
     * articlePosition is not passed on; the presenter receives only the item and its related
     * items.
     */
    override fun onOpenArticle(item: SectionItem, relatedItems: List<SectionItem>, articlePosition: Int) {
        presenter.onArticleRequested(item, relatedItems)
    }

    override fun onOpenSectionTournaments(section: Section) {
        presenter.onTournamentRequested(section)
    }
    //endregion

    override fun showNetworkError(retry: () -> Unit) {
        messenger.showNetworkErrorMessage(retry)
    }

    override fun dismissNetworkError() {
        messenger.dismiss()
    }

    /**
     * Left empty, so a retry callback through this listener has no effect in this activity.
     */
    override fun onRetryConnecting() {}

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item is passed to the presenter, but every item, including settings, still
        // reaches the default handling and its result is returned.
        if (item.itemId == R.id.action_settings) {
            presenter.onSettingsRequested()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupNavigation() {
        bottomNavigation.setOnNavigationItemReselectedListener {
            presenter.onScreenReselected()
        }
        // Returning true for every id, including ones not listed, makes the bar always show the
        // tapped item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.action_news -> presenter.onNewsRequested()
                R.id.action_results -> presenter.onResultsRequested()
                R.id.action_sections -> presenter.onSectionsRequested()
                R.id.action_live -> presenter.onLiveRequested()
            }
            true
        }
    }
}

/**
 * These properties call findViewById on every access and cache nothing; they return null until
 * setContentView has run.
 */
private val NavigationActivity.toolbar get() = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
private val NavigationActivity.toolbarLogo get() = findViewById<android.view.View>(R.id.toolbarLogo)
private val NavigationActivity.tabs get() = findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
private val NavigationActivity.coordinator_layout get() = findViewById<androidx.coordinatorlayout.widget.CoordinatorLayout>(R.id.coordinator_layout)
private val NavigationActivity.bottomNavigation get() = findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
