package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

/**
 * A sport event widget; a click opens the event or follows it.
 */
data class ViewItemEventWidget(
    val eventId: String = "",
    val title: String? = null,
)
