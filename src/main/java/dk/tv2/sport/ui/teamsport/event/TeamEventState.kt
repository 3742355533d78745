/*
 * Immutable screen state for a team event: the event, selected page, sub pages, and composable
 * content and scroll offsets keyed by Int.
 */
package dk.tv2.sport.ui.teamsport.event

import androidx.compose.runtime.Composable
import dk.tv2.android.core.sharedsport.domain.entity.Page
import dk.tv2.sport.domain.entity.teamevent.TeamEvent

/**
 * Defaults describe an empty state with no event loaded and page zero selected.
 */
data class TeamEventState(
    val teamEvent: TeamEvent? = null,
    val currentPage: Int = 0,
    val subPages: List<Page> = emptyList(),
    val pageContents: Map<Int, @Composable () -> Unit> = emptyMap(),
    val scrollPosition: Map<Int, Int> = emptyMap()
)
