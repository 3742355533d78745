package dk.tv2.android.core.sharedsport.domain.entity.events.lineup

import kotlinx.serialization.Serializable

/**
 * A player on the pitch: his cell (row counted from his own goal, column across) and where in the
 * cell he stands.
 */
@Serializable
data class PlayerDisplayPosition(
    val id: String = "",
    val name: String = "",
    val shirtNumber: Int? = null,
    val teamColorHex: String? = null,
    val displayRow: Int = 1,
    val displayCol: Int = 1,
    val offsetX: XPosture = XPosture.CENTER,
    val offsetY: YPosture = YPosture.MIDDLE,
    val history: PlayerEventHistory? = null,
)
