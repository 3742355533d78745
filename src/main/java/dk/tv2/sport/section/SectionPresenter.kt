/*
 * Drives the section screen: requests go through SectionContract.Model, results switch onto the
 * injected scheduler and reach the view via onView. The selection step completes before screen
 * items are fetched, so the items match the new selection. Push state is read after the first load
 * and again on clicks; load errors ask the view to reload, and all other errors are swallowed.
 */
package dk.tv2.sport.section

import dk.tv2.newslibrary.model.Section
import dk.tv2.newslibrary.model.SectionItem
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem
import dk.tv2.sport.util.pager.AdjacentTeaserProvider
import dk.tv2.sport.util.presenter.BasePresenterImpl
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction

class SectionPresenter(
        private val model: SectionContract.Model,
        private val scheduler: Scheduler
) : BasePresenterImpl<SectionContract.View>(), SectionContract.Presenter {

    private companion object {
        /**
         * Pairs the screen list with the section so the success callback can destructure both from
         * one emission.
         */
        private val zip = BiFunction<List<MainPagerAdapterItem>, Section, Pair<List<MainPagerAdapterItem>, Section>> { screens, section -> screens to section }
    }

    /**
     * tabIndex is used only as the initial pager focus; later section changes reset focus to 0.
     */
    override fun onViewReady(sectionId: String, tabIndex: Int) {
        model.setSelectedSectionById(sectionId)
                .andThen(model.getScreenItems().zipWith(model.getSelectedSection(), zip))
                .observeOn(scheduler)
                .subscribe({ (screens, section) ->
                    updateView(screens, tabIndex)
                    getPushesState()
                    // A null title is shown as an empty title rather than skipping the call.
                    onView { setSectionTitle(section.title ?: "") }
                }, {
                    onView { reloadSection() }
                })
    }

    override fun onShowSectionRequested(section: Section) {
        model.setSelectedSection(section)
                .andThen(model.getScreenItems())
                .observeOn(scheduler)
                .subscribe({ screens -> updateView(screens) }, {
                    onView { reloadSection() }
                })
    }

    override fun onShowArticleRequested(item: SectionItem, relatedItems: List<SectionItem>, articlePosition: Int) {
        onView {
            // The related items are copied into a new mutable list before the adjacent-teaser
            // lookup, so the caller's list is not passed on.
            showArticle(item, AdjacentTeaserProvider.getAdjacentSectionItems(item, relatedItems.toMutableList()), articlePosition)
        }
    }

    override fun onRetryLoadingRequested() {
        // A failed retry ends here; reloadSection would call this again.
        model.getScreenItems()
                .observeOn(scheduler)
                .subscribe({ screens -> updateView(screens) }, { })
    }

    override fun onPushItemClicked(isChecked: Boolean) {
        // The state is read back after writing, so the button and message reflect the stored state
        // rather than isChecked.
        model.setPushState(isChecked)
                .andThen(model.getPushState())
                .observeOn(scheduler)
                .subscribe({ pushState ->
                    updatePushesState(pushState)
                    showPushesStateChangeMessage(pushState)
                }, { })
    }

    private fun getPushesState() {
        model.getPushState().observeOn(scheduler).subscribe({ pushState ->
            updatePushesState(pushState)
        }, { })
    }

    private fun updatePushesState(pushState: PushState) {
        // Availability wins: an unavailable push state hides the button even when isEnabled is
        // true.
        when {
            pushState.isAvailable && pushState.isEnabled -> onView { setPushesEnabled(pushState.title) }
            pushState.isAvailable && !pushState.isEnabled -> onView { setPushesDisabled(pushState.title) }
            else -> onView { hidePushesButton() }
        }
    }

    private fun showPushesStateChangeMessage(state: PushState) {
        if (state.isEnabled) {
            onView { showPushesEnabledMessage(state.title) }
        } else {
            onView { showPushesDisabledMessage(state.title) }
        }
    }

    private fun updateView(screens: List<MainPagerAdapterItem>, focusOn: Int = 0) {
        onView { showSectionScreens(screens, focusOn) }
        // Tabs appear only for two or more screens; for example, one screen or an empty list hides
        // them.
        if (screens.size > 1) onView { showTabs() } else onView { hideTabs() }
    }

}
