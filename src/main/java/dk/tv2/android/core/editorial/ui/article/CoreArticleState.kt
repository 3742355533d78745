/*
 * Immutable article screen state that CoreArticleViewModel replaces by copy and CoreArticleScreen
 * reads.
 */
package dk.tv2.android.core.editorial.ui.article

import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.GenericNewsTeaser
import dk.tv2.android.core.editorial.domain.entity.article.CoreArticle

/**
 * Starts as loading with nothing fetched; the loaders each fill their own field.
 */
data class CoreArticleState(
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val article: CoreArticle? = null,
    val relatedTeasers: List<GenericNewsTeaser> = emptyList(),
    val adView: EditorialAdView? = null,
)
