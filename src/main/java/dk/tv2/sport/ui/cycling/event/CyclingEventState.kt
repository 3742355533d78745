/*
 * Screen state for a cycling event; every field has a default, so an empty state needs no
 * arguments.
 */
package dk.tv2.sport.ui.cycling.event

import androidx.compose.runtime.Composable
import dk.tv2.android.core.sharedsport.domain.entity.Page
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEvent

/**
 * Content lambdas compare by identity, so two states are equal only when they hold the same lambda
 * instances.
 */
data class CyclingEventState(
    val cyclingEvent: CyclingEvent? = null,
    val currentPage: Int = 0,
    val subPages: List<Page> = emptyList(),
    val pageContents: Map<Int, @Composable () -> Unit> = emptyMap(),
    val scrollPosition: Map<Int, Int> = emptyMap(),
    val name: String? = null,
    val season: String? = null,
    val logoURL: String? = null,
    val backgroundURL: String? = null,
)
