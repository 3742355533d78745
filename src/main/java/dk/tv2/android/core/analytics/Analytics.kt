package dk.tv2.android.core.analytics

import android.content.Context

/** Entry point of the app's analytics: init once, then post through shared. */
object Analytics {

    /** The instance made by init; null before it. */
    var shared: AnalyticsUtil? = null
        private set

    /** Makes the app's AnalyticsUtil on the first call and returns that same one on later calls. */
    @JvmStatic
    fun init(context: Context, preferenceFileKey: String, isDebug: Boolean): AnalyticsUtil =
        shared ?: AnalyticsUtil(
            context.applicationContext.getSharedPreferences(preferenceFileKey, Context.MODE_PRIVATE),
            isDebug,
        ).also { shared = it }
}
