/*
 * Declares the contract for a section screen. The View renders titles, pager screens, push toggles
 * and articles. The Presenter takes the view's events. The Model exposes the selected section, its
 * screens and its push state as RxJava Single and Completable results. A presenter is bound to its
 * View through BasePresenter.
 */
package dk.tv2.sport.section

import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem
import dk.tv2.sport.util.presenter.BasePresenter
import io.reactivex.Completable
import io.reactivex.Single

interface SectionContract {
    interface Presenter : BasePresenter<View> {
        /**
         * Entry point that carries the section to open and the tab index to use.
         */
        fun onViewReady(sectionId: String, tabIndex: Int)
        fun onRetryLoadingRequested()
        fun onShowSectionRequested(section: Section)
        fun onPushItemClicked(isChecked: Boolean)
        fun onShowArticleRequested(item: SectionItem, relatedItems: List<SectionItem>, articlePosition: Int)
    }

    interface View {
        fun setSectionTitle(title: String)
        fun reloadSection()
        fun showSectionScreens(screens: List<MainPagerAdapterItem>, focusOn: Int)
        fun setPushesEnabled(sectionTitle: String)
        fun setPushesDisabled(sectionTitle:String)
        fun showPushesEnabledMessage(sectionTitle: String)
        fun showPushesDisabledMessage(sectionTitle: String)
        fun showMessage(message: String)
        fun showArticle(item: SectionItem, relatedItems: List<SectionItem>, index: Int)
        fun hidePushesButton()
        fun showTabs()
        fun hideTabs()
    }

    interface Model {
        fun getSelectedSection(): Single<Section>
        fun getScreenItems(): Single<List<MainPagerAdapterItem>>
        /**
         * PushState carries the section title and whether pushes are enabled and available.
         */
        fun getPushState(): Single<PushState>
        fun setSelectedSection(section: Section): Completable
        fun setSelectedSectionById(sectionId: String): Completable
        fun setPushState(isEnabled: Boolean): Completable
    }
}
