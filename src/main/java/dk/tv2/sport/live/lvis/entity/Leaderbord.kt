/*
 * Gson data class for one named leaderboard entry with a string payload.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
data class Leaderbord(
        val name : String,
        val data : String
)
