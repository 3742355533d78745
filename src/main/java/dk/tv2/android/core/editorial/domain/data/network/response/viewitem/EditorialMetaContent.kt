package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

/**
 * Context the backend sends beside an editorial list.
 */
data class EditorialMetaContent(
    val title: String? = null,
    val dataContext: DataContext? = null,
)
