/*
 * Holds one ad's id, title and duration; AdsStatePromoter fills duration in milliseconds.
 */
package dk.tv2.player.core.stream.ad

data class AdInfo(val id: String, val title: String, val duration: Long)
