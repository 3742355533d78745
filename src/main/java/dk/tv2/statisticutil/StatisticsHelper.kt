/*
 * Routes analytics events to Adobe, Gallup and Chartbeat helpers. The `track` entry point reads
 * the type string of a `Statistics.statisticscenter` value. It then either sends a screen view to
 * each listed target, or sends a user interaction, share or login action to Adobe only. Adobe
 * calls prefer the entry's friendlyName and fall back to its lowercased enum name, while Gallup
 * always gets the lowercased name. The lifecycle and Chartbeat methods pass straight through to
 * their helpers.
 */
package dk.tv2.statisticutil

import android.app.Application
import android.content.Context
import android.os.Handler

import dk.tv2.adobe.AdobeHelper
import dk.tv2.chartbeat.ChartbeatHelper
import dk.tv2.gallup.GallupHelper
import dk.tv2.gallup.GallupLifecycleHint

class StatisticsHelper(private val adobeHelper: AdobeHelper, private val gallupHelper: GallupHelper, private val chartbeatHelper: ChartbeatHelper) {

    companion object {
        private const val SCREEN = "screen"
        private const val BEVENT = "bEvent"
        private const val AEVENT = "aEvent"
        private const val GALLUP = "GALLUP"
        private const val ADOBE = "ADOBE"
    }

    // Falls back to param when this string is blank
    private fun String.elseThen(param: String): String {
        // Blank includes whitespace-only text, so a friendlyName of " " still falls back to param.
        return if (this.isBlank()) {
            param
        } else {
            this
        }
    }

    fun track(stateInfo: Statistics.statisticscenter, eventDataHolder: EventDataHolder = EventDataHolder()) {
        // Both debug flags are set on every call, before any dispatch.
        gallupHelper.setDebug(true, true)

        // A type other than the three constants sends nothing; only ARTICLESCREEN is tracked as an
        // article screen.
        when (stateInfo.type) {
            SCREEN -> {
                if (stateInfo == Statistics.statisticscenter.ARTICLESCREEN) {
                    screenTracking(
                            stateInfo = stateInfo,
                            eventDataHolder = eventDataHolder,
                            isArticle = true
                    )
                } else {
                    screenTracking(
                            stateInfo = stateInfo,
                            eventDataHolder = eventDataHolder,
                            isArticle = false
                    )
                }
            }
            BEVENT -> {
                adobeHelper.userInteractions(stateInfo.friendlyName.elseThen(stateInfo.name.lowercase()))
            }
            AEVENT -> {
                // Only share and login are handled here; any other aEvent entry sends nothing.
                // Login is always reported with false as its first argument.
                when (stateInfo) {
                    Statistics.statisticscenter.SHAREARTICLEEVENT -> adobeHelper.socialShare(stateInfo.friendlyName.elseThen(
                            stateInfo.name.lowercase()
                    ))
                    Statistics.statisticscenter.LOGINEVENT -> adobeHelper.loginSuccess(false,
                            stateInfo.friendlyName.elseThen(stateInfo.name.lowercase()))
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Send tracking specific to screen/article tracking
     */
    private fun screenTracking(
            stateInfo: Statistics.statisticscenter,
            eventDataHolder: EventDataHolder,
            isArticle: Boolean
    ) {
        // Targets are matched by exact string, so unknown entries are skipped and a target listed
        // twice is sent twice. For example, targets [GALLUP, ADOBE] on an entry named
        // ARTICLESCREEN send customAction("articlescreen") and then the Adobe screen call.
        for (target in stateInfo.targets) {
            when (target) {
                GALLUP -> gallupHelper.customAction(stateInfo.name.lowercase())
                ADOBE -> adobeHelper.screenTrackingAdobe(stateInfo.friendlyName.elseThen(stateInfo.name.lowercase()),
                        eventDataHolder, isArticle)
            }
        }
    }

    fun trackLifeCycle(): HashMap<String, Any> {
        return adobeHelper.adobeCollectLifeCycle()
    }

    fun trackGallupLifeCycle(application: Application, handler: Handler) {
        GallupLifecycleHint.getInstance(application, handler, gallupHelper)
    }

    fun trackChartbeatArticle(context: Context, viewId: String, viewTitle: String?) {
        chartbeatHelper.trackArticle(context, viewId, viewTitle)
    }

    fun untrackChartbeatArticle() {
        chartbeatHelper.untrackArticle()
    }

    fun trackChartbeatUserInteraction() {
        chartbeatHelper.trackUserInteraction()
    }

    /**
     * Context handed to Adobe screen tracking. Every field has a default (blank strings, false,
     * placement -1), so a bare EventDataHolder() carries no article data.
     */
    class EventDataHolder(
            val typeOfPage: String = "",
            val position: String = "",
            val placement: Int = -1,
            val articleUUID: String = "",
            val screenName: String = "",
            val seeAlsoClickedArticle: Boolean = false,
            val breakingArticle: Boolean = false,
            val liveArticle: Boolean = false,
            val videoArticle: Boolean = false,
            val videoId: String = "",
            val gallupEventName: String = ""
    )
}
