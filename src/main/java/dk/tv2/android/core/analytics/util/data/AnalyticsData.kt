package dk.tv2.android.core.analytics.util.data

/** Values sent with a screen view or event. */
data class AnalyticsData(
    val screenTitle: String? = null,
    val sportId: String? = null,
    val sportTitle: String? = null,
)
