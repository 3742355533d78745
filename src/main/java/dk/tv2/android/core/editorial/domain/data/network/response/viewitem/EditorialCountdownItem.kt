package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

/**
 * A countdown view item with a call-to-action button that opens link.
 */
data class EditorialCountdownItem(
    val title: String? = null,
    val link: String? = null,
)
