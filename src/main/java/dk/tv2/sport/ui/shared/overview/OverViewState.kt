/*
 * Holds overview screen state: content stays null until set, and loading starts true.
 */
package dk.tv2.sport.ui.shared.overview

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem

import kotlinx.collections.immutable.PersistentList

data class OverViewState(
    val content: PersistentList<SportViewItem>? = null,
    val isLoading: Boolean = true,
)
