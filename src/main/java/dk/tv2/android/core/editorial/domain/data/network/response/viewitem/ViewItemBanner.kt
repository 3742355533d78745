package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

/**
 * A promo banner: action is the deep link it opens, event the analytics name of a tap.
 */
data class ViewItemBanner(
    val title: String? = null,
    val imageUrl: String? = null,
    val action: String = "",
    val event: String? = null,
)
