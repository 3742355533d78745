package dk.tv2.sport.ui.shared.overview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The overview list's loading and empty items, as ComposableSingletons_OverViewViewKt holds them.
 */
@Composable
internal fun LazyItemScope.OverviewsAreaLoadingItem() = ComposableSingletons_OverViewViewKt.loadingItem(this)

@Composable
internal fun LazyItemScope.OverviewsAreaEmptyItem() = ComposableSingletons_OverViewViewKt.emptyItem(this)
