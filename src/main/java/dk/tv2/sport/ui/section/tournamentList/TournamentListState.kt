/*
 * Immutable screen state: it starts as loading with no featured block and empty content, and maps
 * each string key to that key's list of tournaments.
 */
package dk.tv2.sport.ui.section.tournamentList

import dk.tv2.android.core.sharedsport.domain.entity.FeaturedTournaments
import dk.tv2.android.core.sharedsport.domain.entity.tournament.Tournament

data class TournamentListState(
    val isLoading: Boolean = true,
    val featuredTournaments: FeaturedTournaments? = null,
    val content: Map<String, List<Tournament>> = emptyMap(),
)
