/*
 * Screen state for a lite tournament list: optional sport items plus a loading flag, starting
 * loading.
 */
package dk.tv2.sport.ui.tournament.liteTournamentList

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem

import kotlinx.collections.immutable.PersistentList

data class LiteTournamentListState(
    val content: PersistentList<SportViewItem>? = null,
    val isLoading: Boolean = true
)
