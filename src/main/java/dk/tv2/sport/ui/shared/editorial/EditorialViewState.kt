/*
 * Immutable tab state: content stays null until a load succeeds, and loading starts true.
 */
package dk.tv2.sport.ui.shared.editorial

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem

import kotlinx.collections.immutable.PersistentList

data class EditorialViewState(
    val content: PersistentList<SportViewItem>? = null,
    val isLoading: Boolean = true,
)
