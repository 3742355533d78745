/*
 * Guide response holding an id and an optional program list.
 */
package dk.tv2.sport.live.epg.entity

import androidx.annotation.Keep

@Keep
data class EpgResponse(val id: String, val programs: List<Program>?)
