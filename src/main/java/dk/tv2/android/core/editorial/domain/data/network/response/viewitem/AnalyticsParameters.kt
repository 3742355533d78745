package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

/**
 * Analytics values the backend attaches to a view, by name.
 */
data class AnalyticsParameters(
    val parameters: Map<String, String>? = null,
)
