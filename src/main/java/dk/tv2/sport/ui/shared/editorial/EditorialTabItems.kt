package dk.tv2.sport.ui.shared.editorial

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The editorial tab list's loading and empty items, as its composable singletons hold them.
 */
@Composable
internal fun LazyItemScope.LoadingIndicator() = ComposableSingletonsEditorialTabView.`lambda$-1327531563`(this)

@Composable
internal fun LazyItemScope.NoContent() = ComposableSingletonsEditorialTabView.`lambda$-1065082100`(this)
