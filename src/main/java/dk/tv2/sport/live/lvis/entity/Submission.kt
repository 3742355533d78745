/*
 * Gson data class for one submission: a name, a data string and an autoload flag.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
data class Submission(
    val name : String,
    val data : String,
    val autoload : Boolean
)
