/*
 * Holds the screen's view items and a loading flag; the defaults mean nothing has loaded yet.
 */
package dk.tv2.sport.ui.teamsport.event.incidents

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class IncidentListState(
    val content: PersistentList<SportViewItem> = persistentListOf(),
    val isLoading: Boolean = true
)
