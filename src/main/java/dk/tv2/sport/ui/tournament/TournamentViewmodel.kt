/*
 * Loads a tournament page by urn into a StateFlow and builds composable content for each pager
 * sub-page the first time it is shown. UI events enter through onAction, which routes page
 * changes, notification toggles and dialog visibility to private handlers. Any other action goes
 * to navAction, which the screen consumes and then clears with resetAction. Notification toggles
 * change the push tag first and then copy the new flag into the page's main preview.
 */
package dk.tv2.sport.ui.tournament

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.airship.disableNotification
import dk.tv2.android.core.common.airship.enableNotification
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.sharedsport.domain.entity.TournamentPreview
import dk.tv2.sport.domain.network.api.TournamentApi
import dk.tv2.sport.ui.util.getTab
import dk.tv2.sport.util.ViewAction
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TournamentViewmodel @Inject constructor(
    private val tournamentApi: TournamentApi
) : ViewModel() {

    private val _state = MutableStateFlow(TournamentState())
    val state: StateFlow<TournamentState> = _state.asStateFlow()

    private val _navAction = MutableStateFlow<ViewAction?>(null)
    val navAction: StateFlow<ViewAction?> = _navAction.asStateFlow()

    /**
     * Holds the running content-building job for each sub-page index; each entry removes itself
     * when its job completes.
     */
    private var pageLoadingJobs = mutableMapOf<Int, Job>()

    fun onInitialize(urn: String) {
        viewModelScope.launch {
            // If the fetch fails, the coroutine ends silently and the default state stays, so
            // subPages remains empty.
            val page = try {
                tournamentApi.getTournament(urn)
            } catch (e: Exception) {
                return@launch
            }
            try {

                // Update page data first
                _state.update { it.copy(sportPage = page, subPages = page.pages) }

                // Load the current page immediately if pages exist
                if (page.pages.isNotEmpty()) {
                    // This runs after subPages is set because the load check rejects any index at
                    // or beyond subPages.size. currentPagerPage starts at 0, so the first page is
                    // built unless the pager has already moved.
                    loadPageContentIfNeeded(_state.value.currentPagerPage)
                }

                // Seeds the main preview's push flag from whether its id tag is enabled; sportPage
                // is already set at this point.
                updateTournamentIsPushEnabled(isTagEnabled(page.main.id))
            } catch (e: Exception) {
                // Errors are ignored
            }
        }
    }

    /**
     * The screen calls this after handling a navAction value, so the same action is not handled a
     * second time.
     */
    fun resetAction() {
        _navAction.value = null
    }

    fun onPagerPageChanged(pageIndex: Int) {
        _state.update { it.copy(currentPagerPage = pageIndex) }
        // Tracking checks the index against subPages, so an index out of range posts nothing.
        trackSubPageNavigation(pageIndex)
        // Load content for newly visible page if needed
        loadPageContentIfNeeded(pageIndex)
    }

    /**
     * Load page content if needed, skipping pages that are loaded or still loading
     */
    fun loadPageContentIfNeeded(pageIndex: Int) {
        // The coroutine below reads subPages from this snapshot, not from the latest state.
        val currentState = _state.value

        // Skip if already loaded, invalid index, or currently loading
        if (pageIndex < 0 ||
            pageIndex >= currentState.subPages.size ||
            currentState.pageContents.containsKey(pageIndex) ||
            pageLoadingJobs[pageIndex]?.isActive == true) return

        // The getTab result is merged into pageContents inside update, so entries added
        // concurrently for other indexes are kept.
        val job = viewModelScope.launch {
            try {
                currentState.subPages.getOrNull(pageIndex)?.let { pageInfo ->
                    _state.update {
                        it.copy(
                            pageContents = it.pageContents +
                                getTab(pageIndex, pageInfo.dataSource) { action ->
                                    onAction(action)
                                }
                        )
                    }
                }
            } catch (e: Exception) {
                // Errors are ignored
            }
        }

        // Clean up completed jobs
        job.invokeOnCompletion { pageLoadingJobs.remove(pageIndex) }
        // Once stored, a second call for this index while the job is active returns early.
        pageLoadingJobs[pageIndex] = job
    }

    /**
     * Sub-page selection and header clicks both go through onPagerPageChanged, so each one tracks
     * the page and loads its content.
     */
    fun onAction(action: ViewAction) {
        when (action) {
            is ViewAction.SubPageSelected -> onPagerPageChanged(action.pageIndex)
            is ViewAction.NavigationHeaderClicked -> onPagerPageChanged(action.pageIndex)
            is ViewAction.SetMatchNotificationAction -> onNotificationAction(
                action.pushtag,
                action.isSelected
            )
            is ViewAction.SetTournamentNotificationAction -> onTournamentNotificationAction(
                action.pushtag,
                action.isSelected
            )
            is ViewAction.ChangePermissionDialogVisibility -> changeDialogVisibility(action.visible)
            else -> _navAction.value = action
        }
    }

    /**
     * isReminderEnabled is the flag before the toggle, so the stored flag becomes its opposite.
     * For example, true disables the tag and stores false.
     */
    private fun onTournamentNotificationAction(pushTag: String, isReminderEnabled: Boolean) {
        if (isReminderEnabled) {
            disableNotification(pushTag)
        } else {
            enableNotification(pushTag)
        }
        updateTournamentIsPushEnabled(!isReminderEnabled)
    }
    private fun updateTournamentIsPushEnabled(isReminderEnabled: Boolean) {
        // Only the main preview's isPushEnabled is replaced; the rest of sportPage stays the same.
        _state.value = state.value.copy(
            sportPage = state.value.sportPage?.copy(
                main = state.value.sportPage!!.main.copy(
                    isPushEnabled = isReminderEnabled
                )
            )
        )
    }

    /**
     * This is the same toggle for a single match tag, but the main preview changes only when its
     * id equals the tag.
     */
    private fun onNotificationAction(pushTag: String, isReminderEnabled: Boolean) {
        if (isReminderEnabled) {
            disableNotification(pushTag)
        } else {
            enableNotification(pushTag)
        }
        _state.update {
            it.copy(sportPage =it.sportPage?.copy( main = it.sportPage.main.updatePushEnabled(pushTag,isReminderEnabled)))
        }
    }

    private fun TournamentPreview.updatePushEnabled(pushTag: String, isReminderEnabled: Boolean): TournamentPreview {
        // For example, a matching id with isReminderEnabled true gives isPushEnabled false, while
        // a different id returns the receiver unchanged.
        return if (this.id == pushTag) copy(isPushEnabled = !isReminderEnabled) else this
    }

    private fun changeDialogVisibility(visible: Boolean) {
        _state.update { it.copy(dialogVisibility = visible) }
    }

    private fun trackSubPageNavigation(pageIndex: Int) {
        if(pageIndex < state.value.subPages.size) {
            val dataSource = state.value.subPages[pageIndex].dataSource

            // Cycling is checked before the other keywords, so a cycling source that also contains
            // "overview" posts nothing.
            if (dataSource.contains("cycling")) return

            // The first matching keyword in this order wins, and a dataSource that matches none of
            // them yields null and posts nothing.
            val analytic = when {
                dataSource.contains("overview")   -> Analytic.teamEventTournamentSummaryScreen
                dataSource.contains("matches")    -> Analytic.teamEventTournamentEventsScreen
                dataSource.contains("standings")  -> Analytic.teamEventTournamentStandingScreen
                dataSource.contains("statistics") -> Analytic.teamEventTournamentStatisticsScreen
                else                              -> null
            }

            // No analytic is posted when Analytics.shared is null.
            analytic?.let { Analytics.shared?.post(it) }
        }
    }
}
