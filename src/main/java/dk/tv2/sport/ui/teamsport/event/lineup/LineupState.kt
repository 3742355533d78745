/*
 * Holds the lineup screen's items and whether loading is under way, starting empty and loading.
 */
package dk.tv2.sport.ui.teamsport.event.lineup

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class LineupState(
    val content: PersistentList<SportViewItem> = persistentListOf(),
    val isLoading: Boolean = true
)
