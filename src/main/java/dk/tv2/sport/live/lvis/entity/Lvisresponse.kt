/*
 * Top-level Gson model holding the project, an optional list of events, and the assets.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
class Lvisresponse(
        val project: LvisProjectResponse,
        val events: List<LvisEventResponse>?,
    val assets : LvisAssetsResponse
)
