/*
 * Represents the broadcast schedule as one of three states: loading, loaded listings, or an error
 * message.
 */
package dk.tv2.sport.broadcastschedule.entity

import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastListingItem

sealed class BroadcastScheduleState {
    data object Loading : BroadcastScheduleState()

    data class Success(val data: List<BroadcastListingItem>) : BroadcastScheduleState()

    data class Error(val errorMessage: String) : BroadcastScheduleState()
}
