/*
 * Turns navigation requests from the view into view calls and tracks which main page is shown, so
 * asking again for the current page does nothing. At start the news sections must load before the
 * news page opens. Back closes the app from news and otherwise asks the view to select news.
 * Settings, article and section screens open directly and leave the tracked page unchanged.
 */
package dk.tv2.sport.main

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.sport.SportsApplication
import dk.tv2.sport.model.SectionIds
import dk.tv2.sport.news.NewsModel
import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class NavigationPresenter : BasePresenterImpl<NavigationContract.View>(), NavigationContract.Presenter {

    companion object {
        private const val PAGE_NONE = -1
        private const val PAGE_NEWS = 0
        private const val PAGE_RESULTS = 1
        private const val PAGE_SECTIONS = 2
        private const val PAGE_LIVE = 3
        private const val RETRY_DELAY_SECONDS = 5L
    }

    /**
     * Starts as PAGE_NONE so the first goTo to any page runs; only goTo changes it.
     */
    private var currentPage: Int = PAGE_NONE

    override fun onViewStarted() {
        onNewsRequested()
    }

    override fun onNewsRequested() {
        val newsModel = NewsModel(
            NewsLibrary.getSectionsController(),
            SportsApplication.instance.contentController,
            Schedulers.io()
        )

        // The loaded sections are not used here; success only gates opening the news page.
        newsModel.getSections()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                goTo(PAGE_NEWS) {
                    onView { showNews() }
                }
            }, {
                // News is opened only after sections load; any error starts the request again with
                // a new model, after a pause and only while the screen is there.
                AndroidSchedulers.mainThread().scheduleDirect({ onView { onNewsRequested() } }, RETRY_DELAY_SECONDS, TimeUnit.SECONDS)
            })
    }

    override fun onResultsRequested() {
        goTo(PAGE_RESULTS) {
            onView { showResults() }
        }
    }

    override fun onSectionsRequested() {
        goTo(PAGE_SECTIONS) {
            onView { showSections() }
        }
    }

    override fun onLiveRequested() {
        goTo(PAGE_LIVE) {
            onView { showLive() }
        }
    }

    override fun onSettingsRequested() {
        onView { showSettings() }
    }

    override fun onTournamentRequested(section: Section) {
        // Tab to open depends on the section identifier; no identifier opens the first tab
        val tabIndex = section.identifier?.let {
            when (it) {
                // For example, a cycling section opens tab 1, a section with any other identifier
                // opens tab 2.
                SectionIds.CYCLING, SectionIds.FORMULA_ONE -> 1
                else -> 2
            }
        } ?: 0
        onView { showSectionScreen(section, tabIndex) }
    }

    override fun onArticleRequested(item: SectionItem, relatedItems: List<SectionItem>) {
        onView { showArticleScreen(item, relatedItems) }
    }

    override fun onSectionRequested(section: Section) {
        onView { showSectionScreen(section, 0) }
    }

    override fun onScreenReselected() {
        // Any subscriber of ScrollToTopBus gets the request; the presenter does not check the
        // current page.
        ScrollToTopBus.notifyScrollToTopRequested()
    }

    override fun onBackClicked() {
        // Before news has first opened, currentPage is PAGE_NONE, so back selects news and does
        // not close the app.
        if (currentPage == PAGE_NEWS) {
            onView { closeApp() }
        } else {
            onView { setNewsSelected() }
        }
    }

    /**
     * The launch action and the page update run in the same onView block, so the page is recorded
     * only when the action runs; a repeat request for the current page skips both.
     */
    private fun goTo(targetPage: Int, launcherAction: () -> Unit) {
        if (currentPage != targetPage) {
            onView {
                launcherAction()
                currentPage = targetPage
            }
        }
    }
}
