/*
 * Result list UI state: the sport items drawn in order and whether the permission dialog is
 * showing.
 */
package dk.tv2.sport.ui.shared.resultlist

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class ResultListViewState(
    val content: PersistentList<SportViewItem> = persistentListOf(),
    val dialogVisibility: Boolean = false,
)
