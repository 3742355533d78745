/*
 * Loads a broadcast schedule from the repository, filters it by sport or by national attendance,
 * and publishes the result to the UI through state flows. A fetch rebuilds the sport filter list
 * with every sport selected, then calls filterResults. filterResults drops days that have no
 * matching items, marks reminder state on each content item and sets the scroll position. The
 * filter setters only change the filter flows, so the schedule changes only when applyFilters
 * runs. Reminder toggles write an expiring tag and then re-read the tag to update the shown list.
 */
package dk.tv2.sport.broadcastschedule

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dk.tv2.android.core.analytics.Analytics
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.common.airship.isTagEnabled
import dk.tv2.android.core.common.datetime.toLocalDate
import dk.tv2.android.core.common.datetime.toMillis
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastListingItem
import dk.tv2.sport.broadcastschedule.entity.BottomSheetSportTypes
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleForDay
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleItem
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleResponse
import dk.tv2.sport.broadcastschedule.entity.BroadcastScheduleState
import dk.tv2.sport.broadcastschedule.entity.toBroadcastSchedule
import dk.tv2.sport.model.controller.UrbanAirshipController
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BroadcastScheduleViewModel @Inject constructor(
    private val airship: UrbanAirshipController,
    private val broadcastScheduleRepository: BroadcastScheduleRepository
) : ViewModel() {

    /**
     * Set by onViewReady; refreshData, or applyFilters without a cached response, throws if they
     * run before it.
     */
    private lateinit var scheduleId: String
    /**
     * Starts as Loading and is never set back to it, so a refresh keeps showing the previous state
     * until the new result arrives.
     */
    val broadcastSchedule = MutableStateFlow<BroadcastScheduleState>(BroadcastScheduleState.Loading)
    val scrollPositionState = MutableStateFlow(0)
    /**
     * Holds each sport found in the last fetch, with its item count and whether it is selected.
     */
    val sportTypes = MutableStateFlow<List<BottomSheetSportTypes>>(emptyList())
    /**
     * While true, filterSchedule keeps only items with national attendance and ignores the sport
     * selection.
     */
    val nationalAttendance = MutableStateFlow(false)

    companion object {
        private const val BROADCAST_TAG_PREFIX = "broadcast_"
    }
    fun onViewReady(id: String) {
        // The launched coroutine reads its scheduleId argument, not the field, so assigning the
        // field after the call does not matter.
        fetchBroadcastSchedules(id)
        this.scheduleId = id
    }
    private fun fetchBroadcastSchedules(scheduleId: String) {
        viewModelScope.launch {
            try {
                val response = broadcastScheduleRepository.fetchBroadcastSchedule(scheduleId)
                // Each fetch rebuilds this list with every sport selected, so a refresh clears the
                // user's sport choices but keeps nationalAttendance.
                sportTypes.value = getBottomSheetSportTypes(response).toMutableStateList()
                filterResults(response.schedule)
            } catch (exception: Exception) {
                Timber.e(exception)
                // Any exception from the fetch or the filtering becomes an Error state; a null
                // message shows as "Unknown error".
                broadcastSchedule.value = BroadcastScheduleState.Error(
                    exception.localizedMessage ?: "Unknown error"
                )
            }
        }
    }

    fun applyFilters() {
        // Re-filters the repository's cached response when there is one, so changing filters needs
        // no network call.
        broadcastScheduleRepository.rawResponse?.let { response ->
            filterResults(response.schedule)
        } ?: fetchBroadcastSchedules(scheduleId)
    }

    private fun filterResults(results: List<BroadcastScheduleForDay>) {
        val sportsTypes = sportTypes.value.filter { it.selected }.map { it.sportType }
        // Days with no matching items are removed: a day with football and handball gives only its
        // football items when football alone is selected, and is dropped when nothing is selected.
        val broadcastScheduleResponse = results.mapNotNull { broadcastScheduleForDay ->
            filterSchedule(broadcastScheduleForDay, sportsTypes).takeIf { it.isNotEmpty() }
                ?.let { filteredItems ->
                    broadcastScheduleForDay.copy(items = filteredItems)
                }
        }
        val filteredBroadcastList = mapResults(broadcastScheduleResponse)
        broadcastSchedule.value = (BroadcastScheduleState.Success(filteredBroadcastList.toMutableStateList()))
        getScrollPosition(filteredBroadcastList)
    }

    private fun filterSchedule(
        broadcastScheduleForDay: BroadcastScheduleForDay,
        filters: List<String>,
    ): List<BroadcastScheduleItem> {
        return if (nationalAttendance.value) {
            broadcastScheduleForDay.items.filter { it.nationalAttendance == nationalAttendance.value }
        } else {
            broadcastScheduleForDay.items.filter { filters.contains(it.sport) }
        }
    }

    private fun getBottomSheetSportTypes(results: BroadcastScheduleResponse): List<BottomSheetSportTypes> {
        // Sports come in first-seen order, null sports are skipped, and counts span all days: days
        // [football, handball] and [football] give football 2 and handball 1.
        return results.schedule.flatMap { scheduleItem ->
            scheduleItem.items.mapNotNull { item ->
                item.sport
            }
        }.distinct().mapNotNull { sport ->
            BottomSheetSportTypes(
                sportType = sport,
                numberOfElements = results.schedule.flatMap { it.items }
                    .count { it.sport == sport },
                selected = true
            )
        }
    }

    private fun mapResults(schedulesForDays: List<BroadcastScheduleForDay>): List<BroadcastListingItem> {
        val broadcastList = schedulesForDays.toBroadcastSchedule()
        val mutableList = broadcastList.toMutableList()

        // Indices match between the two lists, so only content items are replaced, each with its
        // tag-based reminder flag; other items stay in place.
        broadcastList.forEachIndexed { index, broadcastListingItem ->
            if (broadcastListingItem is BroadcastContentItem) {
                val updatedItem =
                    broadcastListingItem.copy(isReminderEnabled = isReminderEnabled(broadcastListingItem.broadcastItem))
                mutableList[index] = updatedItem
            }
        }
        return mutableList
    }

    // Scrolls near the first live or future item; without one, to the last item.
    private fun getScrollPosition(broadcastList: List<BroadcastListingItem>): Int {
        var topMostItemIndex: Int = 0
        broadcastList.forEachIndexed { index, broadcastListingItem ->
            when (broadcastListingItem.viewType) {
                BroadcastListingItem.BROADCAST_LISTING_TYPE_LIVE, BroadcastListingItem.BROADCAST_LISTING_TYPE_FUTURE -> {
                    // Returns at the first live or future item, so later items are never looked
                    // at.
                    val time = getLastTimeHeader(broadcastList, index)
                    // The item found here is live or future, so the position is index - 2; an item
                    // at index 5 gives 3.
                    scrollPositionState.value = time
                    return time
                }
                else -> {
                    topMostItemIndex++
                }
            }
        }
        // With no live or future item the counter equals the list size, so 4 items give position 3
        // and an empty list gives 0.
        val scrollPosition = if (topMostItemIndex > 0) topMostItemIndex - 1 else topMostItemIndex
        scrollPositionState.value = scrollPosition
        return scrollPosition
    }

    private fun getLastTimeHeader(broadcastList: List<BroadcastListingItem>, index: Int): Int {
            // Returns index - 2 when the item at the index is not a time header, and 0 when it is.
            return if (broadcastList[index].viewType == BroadcastListingItem.BROADCAST_LISTING_TYPE_TIME) {
                getLastTimeHeader(broadcastList, index - 1)
                0
            } else index - 2
    }

    internal fun isReminderEnabled(broadcastItem: BroadcastItem): Boolean {
        // A reminder counts as on when the tag named "broadcast_" followed by the broadcast id is
        // enabled.
        return isTagEnabled("$BROADCAST_TAG_PREFIX${broadcastItem.id}")
    }

    fun refreshData() {
        fetchBroadcastSchedules(scheduleId)
    }

    fun onNotificationClick(broadcastContentItem: BroadcastContentItem) {
        viewModelScope.launch {
            try {
                // The tag expires at midnight after the broadcast's start date, so a broadcast
                // starting at 14:00 keeps its reminder until 00:00 the next day.
                val endTime = broadcastContentItem.broadcastItem.startTime.toLocalDate().atStartOfDay().plusDays(1).toMillis()
                airship.setExpiryTagEnabled(
                    "$BROADCAST_TAG_PREFIX${broadcastContentItem.broadcastItem.id}",
                    !broadcastContentItem.isReminderEnabled,
                    endTime
                )

                // If the state is not Success, this cast throws after the tag has already changed;
                // the catch below only logs it.
                val currentList = (broadcastSchedule.value as BroadcastScheduleState.Success).data.toMutableList()
                // Finds the item with equals, so it must match the entry in the current list; when
                // there is no match, the same list is emitted again.
                val index = currentList.indexOf(broadcastContentItem)
                if (index != -1) {
                    currentList[index] = broadcastContentItem.copy(
                        isReminderEnabled = isReminderEnabled(broadcastContentItem.broadcastItem)
                    )
                }
                broadcastSchedule.emit(BroadcastScheduleState.Success(currentList))
                // The analytics event is posted only when the steps above succeed, and is skipped
                // when Analytics.shared is null.
                Analytics.shared?.post(Analytic.tvlistingsNotificationEvent)
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

    fun setItemSelected(index: Int, selected: Boolean) {
        val updatedTypes = sportTypes.value.toMutableList()
        // The index must be within sportTypes. Assigning a new list makes the state flow emit.
        updatedTypes[index] = updatedTypes[index].copy(selected = selected)
        sportTypes.value = updatedTypes
    }

    fun setNationalAttendance(selected: Boolean) {
        nationalAttendance.value = selected
    }

    fun removeFilters() {
        nationalAttendance.value = false
        // Resets the filter state only; applyFilters must run for the shown schedule to change.
        sportTypes.value.indices.forEach { setItemSelected(it, true) }
    }

    /**
     * Sends each UI action to the method that handles it.
     */
    fun onAction(action: BroadcastScheduleAction) = when (action) {
        is BroadcastScheduleAction.ApplyFiltersAction -> applyFilters()
        is BroadcastScheduleAction.RemoveFiltersAction -> removeFilters()
        is BroadcastScheduleAction.SetNationalAttendanceAction -> setNationalAttendance(selected = action.isNationalAttendance)
        is BroadcastScheduleAction.SetItemSelectedAction -> setItemSelected(index = action.index, selected = action.selected)
        is BroadcastScheduleAction.SetNotificationAction -> onNotificationClick(action.item)
    }
}
