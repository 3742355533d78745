/*
 * Immutable state holding optional sport items, a loading flag and an index.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import kotlinx.collections.immutable.PersistentList

/**
 * Defaults give the starting state: loading, with null content and index zero.
 */
data class CyclingEventsState(
    val content: PersistentList<SportViewItem>? = null,
    val isLoading: Boolean = true,
    val todayIndex: Int = 0
)
