/*
 * One scheduled program with start/stop strings, optional categories, premiere flag.
 */
package dk.tv2.sport.live.epg.entity

import androidx.annotation.Keep

@Keep
data class Program(val stop: String, val start: String, val category: List<Category>?, val id: String, val title: String, val premiere: Boolean)
