/*
 * Carries a stage's checkpoints, keyed by eventId, with an optional screen name, as one
 * serializable view item. Each checkpoint brings its own results table.
 */
package dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * The checkpoints of a stage with their results, for the checkpoints tab.
 */
@Serializable
data class CyclingEventCheckpointsList(
    val type: SportViewItemType = SportViewItemType.CYCLINGEVENTCHECKPOINTSLIST,
    val eventId: String = "",
    val screenName: String? = null,
    val checkpoints: List<Checkpoint> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    /**
     * Returns the type field as stored, so a payload naming another type changes the view type
     * this item reports.
     */
    override val viewType: SportViewItemType get() = type
}
