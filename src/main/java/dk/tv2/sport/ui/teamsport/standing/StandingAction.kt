/*
 * Closed set of standing-screen actions: detail for a column owner, refresh by urn, or team
 * selection by urn.
 */
package dk.tv2.sport.ui.teamsport.standing

import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner

sealed class StandingAction {
    data class DetailAction(val owner: ColumnOwner) : StandingAction()
    data class RefreshAction(val urn: String) : StandingAction()
    data class TeamSelectedAction(val urn: String) : StandingAction()
}
