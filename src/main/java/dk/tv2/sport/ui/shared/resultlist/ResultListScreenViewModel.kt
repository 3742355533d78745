/*
 * Backs a sports results screen: it loads one day of events for the selected sport chip and date,
 * fetches a banner ad and keeps everything in one state flow. Collecting `state` starts the
 * results and ad loads. Live updates come over server-sent events: this class registers itself as
 * the SSE handler, decodes each message into an ActiveEvent and patches the matching previews.
 * Reminder toggles turn push tags on or off and flip `isPushEnabled` on the matching previews.
 * When results load, push flags are read back from tag status. Nothing in this class calls
 * connectSSE or disconnectSSE, so the screen has to call them.
 */
package dk.tv2.sport.ui.shared.resultlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bugsnag.android.Bugsnag
import com.launchdarkly.eventsource.MessageEvent
import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.ad.domain.repository.AdRepository
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.analytics.util.data.AnalyticsData
import dk.tv2.android.core.common.airship.disableNotification
import dk.tv2.android.core.common.airship.enableNotification
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.common.datetime.getRangeUntil
import dk.tv2.android.core.designsystem.custom.tabs.ChipType
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentEvents
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEHandler
import dk.tv2.android.core.sharedsport.domain.network.sse.model.ActiveEvent
import dk.tv2.sport.domain.network.api.ResultsApi
import dk.tv2.sport.util.ViewAction
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import timber.log.Timber

class ResultListScreenViewModel @Inject constructor(
    private val adRepository: AdRepository,
    private val resultsApi: ResultsApi,
    private val sseClient: SSEClient
) : ViewModel(), SSEHandler {

    /**
     * The date window spans from six days before to six days after the day this view model is
     * created (getRangeUntil leaves out its end day). It does not move if the screen stays open past midnight.
     */
    private val dateNow = LocalDate.now()
    private val dateStart = dateNow.minusDays(6)
    private val dateEnd = dateNow.plusDays(7)
    /**
     * The range holds thirteen days, with the creation day at index 6 and six days on each side of
     * it.
     */
    val dates = getRangeUntil(dateStart, dateEnd).toImmutableList()

    /**
     * Writable backing state that every update below goes through. It starts from the same values
     * that `stateIn` uses as its initial value.
     */
    private val _state = MutableStateFlow(
        ResultListScreenState(
            selectedDate = dateNow,
            dates = dates
        )
    )

    /**
     * The onStart block runs each time the upstream collection starts. With WhileSubscribed(5000),
     * a screen that returns after more than five seconds without subscribers fetches results and
     * the ad again, while a quick resubscribe such as a rotation does not.
     */
    val state = _state
        .onStart {
            updateSportResults()
            updateAds()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ResultListScreenState(
                selectedDate = dateNow,
                dates = dates
            )
        )

    /**
     * Only the event items inside TournamentEvents are changed. The viewType picks which helper
     * runs, and each helper matches the preview to the event by id, so previews for other events
     * keep the same instances.
     */
    private fun updateSportResultsFromSse(event: ActiveEvent) {
        // `update` can rerun this lambda if the state changed at the same moment, so the lambda
        // only builds new values and has no side effects.
        _state.update { current ->
        val newList =
            current.content.toPersistentList().mutate { itemList ->
                itemList.replaceAll { item ->
                    when {
                        item is TournamentEvents -> item.copy(
                            eventItems = item.eventItems.toPersistentList().mutate { eventList ->
                                eventList.replaceAll { eventItem ->
                                    when (eventItem.viewType) {
                                        SportViewItemType.TEAMEVENTPREVIEW -> updateTeamEventPreview(
                                            eventItem as TeamEventPreview,
                                            event
                                        )

                                        SportViewItemType.CYCLINGEVENTPREVIEW -> updateCyclingEventPreview(
                                            eventItem as CyclingEventPreview,
                                            event
                                        )

                                        else -> eventItem
                                    }
                                }
                            }
                        )

                        else -> item
                    }
                }
            }

            current.copy(
                content = newList
            )
        }
    }

    /**
     * Only `state` is taken from the event. When the ids differ, the preview is returned as it
     * was.
     */
    private fun updateCyclingEventPreview(
        cyclingEventPreview: CyclingEventPreview,
        event: ActiveEvent
    ): CyclingEventPreview {
        return if (cyclingEventPreview.id == event.id) {
            cyclingEventPreview.copy(
                state = event.state
            )
        } else {
            cyclingEventPreview
        }
    }

    private fun updateTeamEventPreview(
        teamEventPreview: TeamEventPreview,
        event: ActiveEvent
    ): TeamEventPreview {
        return if (teamEventPreview.id == event.id) {
            // Only the event state, the scores and the aggregated scores come from the event. The rest
            // of the preview is kept.
            teamEventPreview.copy(
                state = event.state,
                p1 = teamEventPreview.p1.copy(
                    score = event.p1Score,
                    aggregatedScore = event.p1AggregatedScore
                ),
                p2 = teamEventPreview.p2.copy(
                    score = event.p2Score,
                    aggregatedScore = event.p2AggregatedScore
                )
            )
        } else {
            teamEventPreview
        }
    }

    /**
     * initSse runs on the IO dispatcher inside viewModelScope, so the coroutine is cancelled along
     * with the view model. Errors passed to onError are only logged, and the state is not marked
     * as failed.
     */
    fun connectSSE() {
        viewModelScope.launch(Dispatchers.IO) {
            sseClient.initSse(
                sseHandler = this@ResultListScreenViewModel,
                onError = { error -> Timber.e(error.localizedMessage) }
            )
        }
    }

    /**
     * Runs synchronously on the caller's thread and goes straight to the client. It does not
     * cancel the coroutine that connectSSE launched.
     */
    fun disconnectSSE() {
        sseClient.disconnect()
    }

    /**
     * The event name is ignored, and every message's data is decoded as an ActiveEvent. With the
     * default Json settings, unknown keys or malformed data throw an exception. The message is
     * then logged and dropped, and the state is left unchanged.
     */
    override fun onSSEEventReceived(event: String, messageEvent: MessageEvent) {
        try {
            val sseEvent = Json.decodeFromString<ActiveEvent>(messageEvent.data)
            updateSportResultsFromSse(sseEvent)
        } catch (e: Exception) {
            Timber.e("Failed to deserialize SSE payload: ${e.localizedMessage}")
        }
    }

    /**
     * Holds the latest fetch. A new date or chip choice cancels the older request, so a slow older
     * response cannot overwrite newer content.
     */
    private var resultsJob: Job? = null

    private fun updateSportResults() {
        resultsJob?.cancel()
        resultsJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // Clears any earlier error and shows loading before the request goes out.
                _state.update { it.copy(isLoading = true, showError = false) }

                // Reads the chip and date from the current state, so callers must store their
                // selection before calling. ISO_DATE formats a LocalDate as year-month-day. Null
                // entries are dropped, and each TournamentEvents gets push flags from the current
                // tag status.
                val newContent =
                    resultsApi.getDailyEvents(
                        urn = _state.value.selectedChipType.sportId,
                        date = _state.value.selectedDate.format(DateTimeFormatter.ISO_DATE)
                    ).filterNotNull().toPersistentList()
                        .mutate { itemList ->
                            itemList.replaceAll { item ->
                                when (item) {
                                    is TournamentEvents -> {
                                        item.updateTournamentEvents()
                                    }

                                    else -> item
                                }
                            }
                        }

                _state.update {
                    it.copy(
                        content = newContent,
                        isLoading = false
                    )
                }
            } catch (exception: Exception) {
                // Cancellation is rethrown, so a fetch that a newer selection replaced ends
                // quietly instead of showing the error state.
                if (exception is CancellationException) throw exception
                Timber.e("Exception: ${exception.localizedMessage}")
                _state.update { it.copy(isLoading = false, showError = true) }

                // HTTP and IO failures are only logged and shown as an error. Any other exception
                // is also reported to Bugsnag.
                if (exception !is HttpException && exception !is IOException) {
                    Bugsnag.notify(exception)
                }
            }
        }
    }

    /**
     * Uses the first ad whose page is "sportresults" and whose target is "all". If the definition
     * or the match is null, adView keeps its previous value. These jobs are not tracked, so each
     * collection start launches another one.
     */
    private fun updateAds() {
        viewModelScope.launch {
            val sportResultsAd = adRepository.getAdAppDefinition()
                ?.ads
                ?.firstOrNull { ad -> ad.page == "sportresults" && ad.target == "all" }

            if (sportResultsAd != null) {
                _state.update {
                    it.copy(
                        adView = EditorialAdView(
                            ad = sportResultsAd,
                            height = sportResultsAd.bannerContext.height,
                            isLoaded = false,
                            placement = "top"
                        )
                    )
                }
            }
        }
    }

    fun onAction(action: ViewAction) {
        when (action) {
            is ResultListAction.ChipSelectedAction -> onChipClick(action.chipType)
            is ResultListAction.DateSelectedAction -> onDateClick(action.date)
            is ViewAction.SetMatchNotificationAction -> onNotificationClicked(
                action.pushtag,
                action.isSelected
            )

            is ViewAction.ChangePermissionDialogVisibility -> changeDialogVisibility(action.visible)
        }
    }

    /**
     * The date is stored before the fetch because updateSportResults reads it from the state.
     */
    fun onDateClick(date: LocalDate) {
        _state.update { it.copy(selectedDate = date) }
        updateSportResults()
    }

    /**
     * The analytics event is posted only when Analytics.shared is not null, and it is sent after
     * the fetch has been launched.
     */
    fun onChipClick(chipType: ChipType) {
        _state.update { it.copy(selectedChipType = chipType) }
        updateSportResults()

        Analytics.shared?.post(
            Analytic.resultsNavigationEvent,
            AnalyticsData(sportId = chipType.sportId)
        )
    }

    /**
     * isReminderEnabled is the state before the click. For example, false turns the tag on and
     * sets the matching previews to isPushEnabled = true, and true does the reverse.
     */
    fun onNotificationClicked(pushTag: String, isReminderEnabled: Boolean) {
        if (!isReminderEnabled) {
            pushTag.enableNotification()
        } else {
            pushTag.disableNotification()
        }

        // The local flag is flipped directly instead of being read back with isTagEnabled.
        _state.update { current ->
        val updatedItems =
            current.content.toPersistentList().mutate { itemList ->
                itemList.replaceAll { item ->
                    if (item is TournamentEvents) {
                        item.copy(
                            eventItems = item.eventItems.toPersistentList().mutate { eventList ->
                                eventList.replaceAll { event ->
                                    event.updatePushEnabled(pushTag, isReminderEnabled)
                                }
                            }
                        )
                    } else {
                        item
                    }
                }
            }

            current.copy(
                content = updatedItems
            )
        }
    }

    /**
     * Applied to freshly fetched results so their push flags match the current tag status.
     */
    private fun TournamentEvents.updateTournamentEvents(): TournamentEvents {
        return this.copy(
            eventItems = this.eventItems.toPersistentList().mutate { eventList ->
                eventList.setPushEnabled()
            },
        )
    }

    /**
     * Unlike onNotificationClicked, this reads each preview's flag from isTagEnabled, for all
     * loaded tournaments, and leaves the tags themselves unchanged.
     */
    fun updatePushStateForAllEvents() {
        _state.update { current ->
            val updatedContent = current.content.toPersistentList().mutate { itemList ->
                itemList.replaceAll { item ->
                    if (item is TournamentEvents) {
                        item.copy(
                            eventItems = item.eventItems.toPersistentList().mutate { eventList ->
                                eventList.setPushEnabled()
                            }
                        )
                    } else {
                        item
                    }
                }
            }
            current.copy(content = updatedContent)
        }
    }

    /**
     * Each preview's id is used as its push tag name. Items other than team or cycling previews
     * are left as they are.
     */
    private fun MutableList<SportViewItem>.setPushEnabled() {
        this.replaceAll { item ->
            when (item) {
                is TeamEventPreview -> item.copy(
                    isPushEnabled = item.id.isTagEnabled(),
                )

                is CyclingEventPreview -> item.copy(
                    isPushEnabled = item.id.isTagEnabled(),
                )

                else -> item
            }
        }
    }

    /**
     * The two checks are independent, and the one whose class and id match sets the flag to the
     * opposite of isReminderEnabled. Items that match neither check are returned unchanged.
     */
    private fun SportViewItem.updatePushEnabled(
        pushTag: String,
        isReminderEnabled: Boolean
    ): SportViewItem {
        var updatedPush = this

        if (this is TeamEventPreview && this.id == pushTag) {
            updatedPush = this.copy(
                isPushEnabled = !isReminderEnabled,
            )
        }

        if (this is CyclingEventPreview && this.id == pushTag) {
            updatedPush = this.copy(
                isPushEnabled = !isReminderEnabled,
            )
        }

        return updatedPush
    }

    /**
     * Only the dialog flag changes, and no other state is touched.
     */
    fun changeDialogVisibility(visible: Boolean) {
        _state.update {
            it.copy(
                dialogVisibility = visible
            )
        }
    }
}
