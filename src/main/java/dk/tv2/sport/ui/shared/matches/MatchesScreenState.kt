/*
 * Holds the screen state, which starts as loading with no content and an index of zero.
 */
package dk.tv2.sport.ui.shared.matches

import dk.tv2.android.core.sharedsport.domain.entity.results.TeamTournamentMatches

data class MatchesScreenState(
    val content: TeamTournamentMatches? = null,
    val isLoading: Boolean = true,
    val todayIndex: Int = 0,
)
