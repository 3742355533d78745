package dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint

import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import kotlinx.serialization.Serializable

/**
 * A sprint or climb of a stage, distance km from the start, with the riders placed there.
 */
@Serializable
data class Checkpoint(
    val name: String = "",
    val type: String? = null,
    val checkpointType: String = "",
    val letter: String = "",
    val distance: Double = 0.0,
    val participants: GenericTable? = null,
)
