/*
 * Describes one classification tab: a display title paired with the jersey and standing type it
 * represents.
 */
package dk.tv2.sport.ui.cycling.classification

import dk.tv2.android.core.sharedsport.domain.entity.cycling.Jersey
import dk.tv2.android.core.sharedsport.domain.entity.cycling.StandingType

data class ClassificationTab(
    val title: String,
    val jersey: Jersey,
    val standingType: StandingType
)
