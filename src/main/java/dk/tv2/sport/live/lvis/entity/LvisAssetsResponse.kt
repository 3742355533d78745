/*
 * Gson model bundling demographics, leaderboard and submission lists; the last is read from the
 * JSON key sebmissions.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
data class LvisAssetsResponse(
        val demographics : List<LvisDemographics>,
        val leaderboard : List<Leaderbord>,
        val sebmissions : List<Submission>
)
