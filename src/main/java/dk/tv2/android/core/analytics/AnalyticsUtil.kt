package dk.tv2.android.core.analytics

import android.content.SharedPreferences
import android.util.Log
import dk.tv2.android.core.analytics.generator.AnalyticEvent
import dk.tv2.android.core.analytics.util.data.AnalyticsData

/**
 * Records the app's analytics: screen views and events, sessions, login and consent. Events are
 * written to the log (with the user's login trace id and consent); sessions are counted in the
 * preferences: a start after more than SESSION_TIMEOUT_MILLIS away from the app begins a new one.
 */
class AnalyticsUtil(
    private val preferences: SharedPreferences,
    private val isDebug: Boolean,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    var isConsentGiven = false
        private set
    var traceId: String? = null
        private set
    private var lastActiveMillis = 0L

    fun post(analytic: AnalyticEvent, data: AnalyticsData? = null) {
        record(analytic, data?.toString())
    }

    fun post(analytic: AnalyticEvent, label: String?) {
        record(analytic, label)
    }

    private fun record(analytic: AnalyticEvent, detail: String?) {
        if (isDebug || Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "${analytic.type} ${analytic.name} ${detail.orEmpty()} consent=$isConsentGiven user=${traceId.orEmpty()}")
        }
    }

    fun onStart() {
        val now = clock()
        if (lastActiveMillis == 0L || now - lastActiveMillis > SESSION_TIMEOUT_MILLIS) {
            setSessionCount(getSessionCount() + 1)
        }
        lastActiveMillis = now
    }

    fun onPause() {
        lastActiveMillis = clock()
    }

    fun onUserInteraction() {
        lastActiveMillis = clock()
    }

    fun getSessionCount(): Int = preferences.getInt(KEY_SESSION_COUNT, 0)

    fun setSessionCount(count: Int) {
        preferences.edit().putInt(KEY_SESSION_COUNT, count).apply()
    }

    fun onLogin(traceId: String) {
        this.traceId = traceId
    }

    fun onLogout() {
        traceId = null
    }

    fun onIsConsentGivenChanged(isConsentGiven: Boolean) {
        this.isConsentGiven = isConsentGiven
    }

    companion object {
        private const val TAG = "Analytics"
        private const val KEY_SESSION_COUNT = "analytics_session_count"
        const val SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L
    }
}
