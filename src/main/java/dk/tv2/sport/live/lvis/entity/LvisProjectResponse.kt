/*
 * Gson model of the project, which carries only its embed string.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
class LvisProjectResponse(
        val embed: String
)
