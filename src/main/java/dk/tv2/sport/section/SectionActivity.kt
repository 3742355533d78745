/*
 * Shows one news section as a pager of tab screens and acts as the passive view of a
 * SectionPresenter. onCreate builds the toolbar, presenter, messenger, pager adapter and tab
 * tracker. It then attaches itself to the presenter and asks it to load the section id and
 * starting tab. The presenter answers through the View methods: screens, tabs, title, push menu
 * state and article navigation. List, push menu and PushStateListener actions go back to the
 * presenter, while article-listener callbacks start ArticleActivity directly. Page selections feed
 * a tracker that reports statistics, and the view is detached again in onDestroy.
 */
package dk.tv2.sport.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.material.tabs.TabLayout

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter
import dk.tv2.newsuilibrary.adapter.MainPagerAdapter
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem
import dk.tv2.newsuilibrary.listener.IArticleListener
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.ArticleActivity
import dk.tv2.sport.BaseSportActivity
import dk.tv2.sport.R
import dk.tv2.sport.SportsApplication
import dk.tv2.sport.news.SectionTitleFormatter
import dk.tv2.sport.util.AdRequestUtils
import dk.tv2.sport.util.Messenger
import dk.tv2.sport.util.loginhelper.AutoLoginHelper
import dk.tv2.sport.util.pager.PageChangeListener
import dk.tv2.sport.util.sectionlistener.SimpleSectionListener
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper

import io.reactivex.android.schedulers.AndroidSchedulers

class SectionActivity : BaseSportActivity(), SimpleSectionListener, PushStateListener, IArticleListener, SectionContract.View {

    /**
     * The qualified super call selects the SimpleSectionListener implementation of this member.
     */
    override fun onAdError(s: String?) {
        super<SimpleSectionListener>.onAdError(s)
    }

    /**
     * Returns whatever items the SimpleSectionListener implementation builds for the loaded
     * section.
     */
    override fun onArticlesLoaded(section: Section, baseRecyclerAdapter: BaseRecyclerAdapter): List<BaseRecyclerItem> {
        return super<SimpleSectionListener>.onArticlesLoaded(section, baseRecyclerAdapter)
    }

    override fun onCreateAdRequest(section: Section): PublisherAdRequest? {
        return super<SimpleSectionListener>.onCreateAdRequest(section)
    }

    /**
     * Assigned in onCreate. Read by showSectionScreens and by the tab tracker, so neither may run
     * before that assignment.
     */
    private lateinit var adapter: MainPagerAdapter
    private lateinit var messenger: Messenger
    /**
     * Built in initPresenter. It is attached in onCreate and detached in onDestroy.
     */
    private lateinit var presenter: SectionContract.Presenter

    /**
     * Created on first use in trackTabs, so the same listener instance is registered on the pager
     * and also called directly from showSectionScreens.
     */
    private val tabTracker by lazy { createTabTracker() }
    /**
     * Lazy because resources are only usable once the activity is attached to its context, not
     * while it is being constructed.
     */
    private val titleFormatter by lazy { SectionTitleFormatter(resources) }

    companion object {
        /**
         * Extra key for the tapped item's index, added to the ArticleActivity intent by
         * showArticle.
         */
        private const val ARTICLE_POSITION = "article_position"
        private const val EXTRA_ID = "section.id"
        /**
         * Also the key onSaveInstanceState writes the current page under, which getTabIndex reads
         * back.
         */
        private const val EXTRA_TAB_INDEX = "tab.index"

        // Starts this activity for the given section and tab.
        @JvmStatic
        fun start(context: Context?, identifier: String?, tabIndex: Int = 0) {
            // With a null context nothing is started.
            context?.startActivity(newIntent(context, identifier, tabIndex))
        }

        // Creates and initializes an intent to start this activity.
        @JvmStatic
        fun newIntent(context: Context?, identifier: String?, tabIndex: Int = 0): Intent {
            // The tab index is always written, so intents built here carry 0 when no tab is given.
            return Intent(context, SectionActivity::class.java)
                    .putExtra(EXTRA_ID, identifier)
                    .putExtra(EXTRA_TAB_INDEX, tabIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        setupToolbar()
        // Must run before presenter.takeView below, because presenter is lateinit and not set
        // until this call.
        initPresenter()

        val layout = findViewById<CoordinatorLayout>(dk.tv2.sport.tv2.R.id.coordinator_layout)
        messenger = Messenger(layout, this)

        // The adapter is attached before the presenter is told the view is ready, because
        // showSectionScreens fills this adapter.
        adapter = MainPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(dk.tv2.sport.tv2.R.id.sectionPager).adapter = adapter
        setPushMenuEnabled(true)

        // Registers the tracker before loading starts, so page changes caused by the first
        // showSectionScreens are reported.
        trackTabs()

        // The view is attached before onViewReady, so the presenter has somewhere to deliver its
        // first callbacks.
        presenter.takeView(this)
        presenter.onViewReady(getSectionId(), getTabIndex(savedInstanceState))
    }

    override fun onResume() {
        super.onResume()
        val layout = findViewById<CoordinatorLayout>(dk.tv2.sport.tv2.R.id.coordinator_layout)
        AutoLoginHelper.initAutologin(layout, this)
        // This literal matches EXTRA_ID, so section messages are looked up for the same section
        // the activity shows.
        messenger.showSectionMessages(intent.getStringExtra("section.id"))
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter stops calling into views that are
        // being torn down.
        presenter.dropView()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This literal matches EXTRA_TAB_INDEX, the key getTabIndex reads from the saved state.
        outState.putInt("tab.index", findViewById<ViewPager>(dk.tv2.sport.tv2.R.id.sectionPager).currentItem)
    }

    override fun onRetryConnecting() {
        presenter.onRetryLoadingRequested()
    }

    override fun onOpenArticle(item: SectionItem, relatedItems: MutableList<SectionItem>, articlePosition: Int) {
        presenter.onShowArticleRequested(item, relatedItems, articlePosition)
    }

    override fun onOpenSection(section: Section) {
        presenter.onShowSectionRequested(section)
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun reloadSection() {
        presenter.onRetryLoadingRequested()
    }

    override fun showArticle(item: SectionItem, relatedItems: List<SectionItem>, index: Int) {
        startActivity(ArticleActivity.newIntent(this, item, relatedItems, "section", null)
                .putExtra(ARTICLE_POSITION, index))
    }

    override fun showSectionScreens(screens: List<MainPagerAdapterItem>, focusOn: Int) {
        val tabLayout = findViewById<TabLayout>(dk.tv2.sport.tv2.R.id.tabs)
        // Five or more screens scroll, while up to four share the width. For example, 5 screens
        // give MODE_SCROLLABLE and 4 give MODE_FIXED.
        tabLayout.tabMode = if (screens.size > 4) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        findViewById<TabLayout>(dk.tv2.sport.tv2.R.id.tabs).tabGravity = TabLayout.GRAVITY_FILL
        adapter.updateItems(screens)
        val pager = findViewById<ViewPager>(dk.tv2.sport.tv2.R.id.sectionPager)
        val previousItem = pager.currentItem
        // Jumps without animation.
        pager.setCurrentItem(focusOn, false)
        // A negative focusOn is tracked as the first tab. For example, -1 records position 0.
        // When the page changed, the registered tab tracker has already been notified by the pager.
        if (pager.currentItem == previousItem) {
            if (focusOn < 0) tabTracker.onPageSelected(0) else tabTracker.onPageSelected(focusOn)
        }
    }

    override fun showTabs() {
        // Links the tabs to the pager so tab titles come from the pager adapter and taps switch
        // pages.
        findViewById<TabLayout>(dk.tv2.sport.tv2.R.id.tabs).setupWithViewPager(findViewById(dk.tv2.sport.tv2.R.id.sectionPager))
        findViewById<TabLayout>(dk.tv2.sport.tv2.R.id.tabs).visibility = View.VISIBLE
    }

    override fun hideTabs() {
        findViewById<TabLayout>(dk.tv2.sport.tv2.R.id.tabs).visibility = View.GONE
        // Removing the tabs as well as hiding them means a later showTabs rebuilds them from the
        // pager.
        findViewById<TabLayout>(dk.tv2.sport.tv2.R.id.tabs).removeAllTabs()
    }

    override fun setSectionTitle(title: String) {
        setStyledTitle(title)
    }

    override fun hidePushesButton() {
        clearPushMenuItem()
    }

    override fun setPushesEnabled(sectionTitle: String) {
        // Enabled and disabled share the same label and differ only in the checked flag passed on.
        updatePushMenuItem(getString(R.string.notifications_section_news, sectionTitle), true)
    }

    override fun setPushesDisabled(sectionTitle: String) {
        updatePushMenuItem(getString(R.string.notifications_section_news, sectionTitle), false)
    }

    override fun showPushesEnabledMessage(sectionTitle: String) {
        showPushToast(getString(R.string.notifications_section_news, sectionTitle), true)
    }

    override fun showPushesDisabledMessage(sectionTitle: String) {
        showPushToast(getString(R.string.notifications_section_news, sectionTitle), false)
    }

    override fun onPushMenuItemSelected(itemId: Int, isChecked: Boolean): Boolean {
        // The itemId is ignored. Returning true marks the selection as handled.
        presenter.onPushItemClicked(isChecked)
        return true
    }

    override fun onEnablePushRequested() {
        // Always requests the on state, unlike the menu path, which passes the current checked
        // flag.
        presenter.onPushItemClicked(true)
    }

    private fun trackTabs() {
        findViewById<ViewPager>(dk.tv2.sport.tv2.R.id.sectionPager).addOnPageChangeListener(tabTracker)
    }

    private fun createTabTracker(): PageChangeListener {
        return object : PageChangeListener {
            override fun onPageSelected(position: Int) {
                // Skips positions beyond the adapter's items, for example a stale position after
                // updateItems shrank the list.
                if (position < adapter.count) {
                    val tabTitle: String = adapter.getPageTitle(position).toString()
                    val section = NewsLibrary.getSectionsController().getSection(getSectionId())
                    val sectionTitle = section?.title ?: ""
                    val sectionUrl = section?.url ?: ""

                    // Sections with a non-empty url are tracked as a dynamic-content tab named
                    // "sectionTitle|tabTitle". Otherwise the whole section screen is tracked.
                    if (sectionUrl.isNotEmpty()) {
                        trackURLTab(sectionTitle, tabTitle)
                    } else {
                        trackSectionScreen()
                    }
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(dk.tv2.sport.tv2.R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initPresenter() {
        // The model combines the sections controller, a screens provider built from the app
        // content config, and the push controller.
        val model = SectionModel(NewsLibrary.getSectionsController(),
                SectionScreensProvider(this, SportsApplication.instance.appContentConfig), NewsLibrary.getPushController())
        // The presenter is given Android's main-thread scheduler, the thread that view calls such
        // as findViewById need.
        val scheduler = AndroidSchedulers.mainThread()
        presenter = SectionPresenter(model, scheduler)
    }

    private fun trackSectionScreen() {
        val key = getSectionId()
        // If the section is unknown to the controller, the title is null and nothing is tracked.
        val sectionTitle = NewsLibrary.getSectionsController().getSection(key)?.let { titleFormatter.format(it) }
        if (null != sectionTitle) {
            // The screen name is the formatted section title behind a "Sektion|" prefix.
            val eventData = StatisticsHelper.EventDataHolder(screenName = "Sektion|$sectionTitle")
            statisticsHelper.track(Statistics.statisticscenter.SPORTSECTIONSCREEN, eventData)
        }
    }

    private fun trackURLTab(sectionTitle: String, title: String) {
        val eventData = StatisticsHelper.EventDataHolder(screenName = "$sectionTitle|$title")
        statisticsHelper.track(Statistics.statisticscenter.SPORTDYNAMICCONTENTSCREEN, eventData)
    }

    /**
     * The intent must carry EXTRA_ID. The non-null return type makes a missing extra throw here.
     */
    private fun getSectionId(): String = intent.getStringExtra(EXTRA_ID)

    private fun getTabIndex(savedInstanceState: Bundle?): Int = when {
        // The intent wins over saved state, and -1 means no tab was chosen. For example, an intent
        // with tab 2 gives 2, and no extra plus a saved 3 gives 3.
        intent.getIntExtra(EXTRA_TAB_INDEX, -1) != -1 -> intent.getIntExtra(EXTRA_TAB_INDEX, 0)
        savedInstanceState != null -> savedInstanceState.getInt(EXTRA_TAB_INDEX)
        else -> -1
    }

    override fun onOpenPowerLink(sectionItem: SectionItem, list: MutableList<SectionItem>) {
        // Opens the tapped item with the given list, tagged "power_link".
        startActivity(ArticleActivity.newIntent(this, sectionItem, list, "power_link", null))
    }

    override fun onOpenRelatedArticle(item: SectionItem, relatedItems: MutableList<SectionItem>, articlePosition: Int) {
        startActivity(ArticleActivity.newIntent(this, item, relatedItems, "related", null))
    }

    override fun onOpenMoreFromSection(item: SectionItem, items: MutableList<SectionItem>) {
        startActivity(ArticleActivity.newIntent(this, item, items, "more_from_section", null))
    }

    override fun onArticleDisplayed(item: SectionItem, position: Int, count: Int, isLast: Boolean) {}

    override fun onPromoClicked(promoUrl: String?, promoTitle: String?) {}

    override fun onArticleReady(item: SectionItem) {}

    override fun onArticleShared(item: SectionItem) {}

    /**
     * Unlike the section overload above, this builds the article ad request itself.
     */
    override fun onCreateAdRequest(item: SectionItem): PublisherAdRequest {
        return AdRequestUtils.buildArticleAdRequest(item)
    }

}
