/*
 * Category reference by id; @Keep preserves it from code shrinking.
 */
package dk.tv2.sport.live.epg.entity

import androidx.annotation.Keep

@Keep
data class Category(val id: String)
