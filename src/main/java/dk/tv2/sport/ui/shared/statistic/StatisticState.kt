/*
 * Defaults start as loading with no items, so the statistic screen first shows its loading row.
 */
package dk.tv2.sport.ui.shared.statistic

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

data class StatisticState(
    val content: PersistentList<SportViewItem> = persistentListOf(),
    val isLoading: Boolean = true,
)
