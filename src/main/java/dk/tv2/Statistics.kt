/*
 * Builds the shared StatisticsHelper, which combines the Adobe, Gallup and Chartbeat helpers, once
 * per process. It also records the app's visible label, which AppIdProvider later reads to choose
 * the site value.
 */
package dk.tv2

import android.content.Context
import android.content.SharedPreferences
import dk.tv2.adobe.AdobeHelper
import dk.tv2.chartbeat.ChartbeatHelper
import dk.tv2.gallup.GallupHelper
import dk.tv2.statisticutil.StatisticsHelper

/**
 * This class is the interface for statistics in the apps.
 * By using this all providers are added e.g Gallup, Chartbeat and Adobe
 */
object Statistics {

    private var statisticsHelper: StatisticsHelper? = null

    var applicationLabel = "unknownApp"

    @JvmStatic
    fun init(applicationContext: Context, sharedPreferenceKey: String) : StatisticsHelper {
        // Refreshed on every call, even when the helper already exists.
        applicationLabel = applicationContext
            .applicationInfo
            .loadLabel(applicationContext.packageManager)
            .toString()

        val sharedPreferences = applicationContext.getSharedPreferences(
            sharedPreferenceKey,
            Context.MODE_PRIVATE)
        // Only the first call builds the helper; later calls return it unchanged, so a different
        // preference key on a later call has no effect.
        if (statisticsHelper == null) {
            statisticsHelper = StatisticsHelper(
                AdobeHelper(sharedPreferences, applicationContext),
                GallupHelper.getInstance(applicationContext),
                ChartbeatHelper(applicationContext, "CHARTBEAT_ACCOUNT_ID", "site.example")
            )
        }

        return statisticsHelper as StatisticsHelper
    }
}
