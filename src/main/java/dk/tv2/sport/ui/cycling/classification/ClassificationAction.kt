/*
 * Defines the closed set of inputs the classification screen accepts; each carries only the value
 * needed to act on it: an identifier, a column owner or a standing type.
 */
package dk.tv2.sport.ui.cycling.classification

import dk.tv2.android.core.sharedsport.domain.entity.cycling.StandingType
import dk.tv2.android.core.sharedsport.domain.entity.table.ColumnOwner

/**
 * Being sealed, a `when` over these actions can be exhaustive without an else branch.
 */
sealed class ClassificationAction {

    data class RefreshAction(
        val urn: String
    ) : ClassificationAction()

    data class DetailAction(
        val owner: ColumnOwner
    ) : ClassificationAction()

    data class TeamSelectedAction(
        val urn: String
    ) : ClassificationAction()

    data class StandingTypeFilterAction(
        val standingType: StandingType
    ) : ClassificationAction()
}
