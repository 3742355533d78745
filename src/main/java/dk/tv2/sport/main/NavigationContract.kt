/*
 * Defines the two sides of the main navigation screen: the Presenter receives user requests and
 * lifecycle events from the view, and the View exposes the screen changes the presenter can ask
 * for. The attach and detach calls the activity uses (takeView, dropView) come from BasePresenter,
 * not from this interface.
 */
package dk.tv2.sport.main

import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.sport.util.presenter.BasePresenter

interface NavigationContract {

    interface Presenter : BasePresenter<View> {
        fun onNewsRequested()
        fun onResultsRequested()
        fun onSectionsRequested()
        fun onLiveRequested()
        fun onScreenReselected()
        fun onSectionRequested(section: Section)
        fun onSettingsRequested()
        fun onArticleRequested(item: SectionItem, relatedItems: List<SectionItem>)
        fun onBackClicked()
        fun onViewStarted()
        fun onTournamentRequested(section: Section)
    }

    interface View {
        fun showNews()
        fun showResults()
        fun showSections()
        fun showLive()
        fun showSettings()
        fun showArticleScreen(item: SectionItem, relatedItems: List<SectionItem>)
        fun closeApp()
        fun setNewsSelected()
        fun showSectionScreen(section: Section, tabIndex: Int)
    }
}
