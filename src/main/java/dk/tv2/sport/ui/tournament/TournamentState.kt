/*
 * Immutable screen state for the tournament pager, replaced by copy in the view model;
 * pageContents and scrollPosition are keyed by sub-page index.
 */
package dk.tv2.sport.ui.tournament

import androidx.compose.runtime.Composable
import dk.tv2.android.core.sharedsport.domain.entity.Page
import dk.tv2.android.core.sharedsport.domain.entity.SportPage

data class TournamentState(
    val sportPage: SportPage? = null,
    val currentPagerPage: Int = 0,
    val subPages: List<Page> = emptyList(),
    val pageContents: Map<Int, @Composable () -> Unit> = emptyMap(),
    val scrollPosition: Map<Int, Int> = emptyMap(),
    val dialogVisibility: Boolean = false
)
