/*
 * Gson model of one demographics entry: a name and its data string.
 */
package dk.tv2.sport.live.lvis.entity

import androidx.annotation.Keep

@Keep
class LvisDemographics(
        val name: String,
        val data: String
)
