package dk.tv2.android.core.sharedsport.domain.network.sse.model

import dk.tv2.android.core.sharedsport.domain.entity.results.EventState
import kotlinx.serialization.Serializable

/**
 * A live update of one event from the stream: its new state and scores.
 */
@Serializable
data class ActiveEvent(
    val id: String,
    val state: EventState,
    val p1Score: String? = null,
    val p2Score: String? = null,
    val p1AggregatedScore: String? = null,
    val p2AggregatedScore: String? = null,
)
