package dk.tv2.sport.ui.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The section list's loading and empty items, as ComposableSingletonsSportSectionScreenKt holds
 * them.
 */
@Composable
internal fun LazyItemScope.SeasonInfoPlaceHolderItem() = ComposableSingletonsSportSectionScreenKt.loadingItem(this)

@Composable
internal fun LazyItemScope.NoResults() = ComposableSingletonsSportSectionScreenKt.emptyDataItem(this)
