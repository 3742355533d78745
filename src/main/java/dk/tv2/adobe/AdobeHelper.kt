/*
 * Sends screen views and user actions to Adobe Analytics. Every public tracking method builds a
 * fresh context map and fills it with global fields (screen name, site, platform). It then adds
 * profile fields read from shared preferences and the Adobe visitor ID, adds its own event fields,
 * and hands the map to trackState or trackAction. The site value comes from AppIdProvider, so it
 * depends on Statistics.init having set the application label. The constructor must run before any
 * tracking call, since it gives the Adobe SDK its context.
 */
package dk.tv2.adobe

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.adobe.mobile.Visitor
import dk.tv2.statisticutil.StatisticsHelper

/**
 * Holds the preferences from which profile fields are read on every tracking call; the context is
 * used only at construction.
 */
class AdobeHelper(
    private val sharedPreferences: SharedPreferences,
    context: Context
) {

    companion object {
        private var TAG: String = AdobeHelper::class.java.simpleName
        private const val ADOBE_CONTENT_SCREENNAME = "content.screenName"
        private const val ADOBE_CONTENT_SITE = "content.site"
        private const val ADOBE_CONTENT_PLATFORM = "content.platform"
        private const val APP_CONTENT_PLATFORM_VALUE = "android app"
        private const val ADOBE_LOGIN_STATUS = "segment.loginStatus"
        private const val ADOBE_TRACE_ID = "segment.traceid"
        private const val ADOBE_MCV_ID = "segment.mcvid"
        private const val KEY_USER_TRACE_ID = "keyUserTraceId"
        private const val KEY_USER_MCV_ID = "keyUserMcvId"
        private const val KEY_USER_LOGINSTATUS = "keyUserLoginStatus"
        private const val LOGGED_IN = "logged in"
        private const val NOT_LOGGED_IN = "not logged in"
        private const val ACTIVE = "1"
        private const val ADOBE_EVENT_ACTIVE_LOGIN = "segment.activeLogin"
        private const val ADOBE_ACTION_SOCIAL_SHARE = "action.socialShare"
        private const val ADOBE_EVENT_USER_INTERACTION_KEY = "action.userInteractionLabel"
        private const val ADOBE_ACTION_UUID = "action.uuid"
        private const val ADOBE_ACTION_ARTICLE_CLICKED = "action.articleClicked"
        private const val ADOBE_ACTION_ARTICLE_POSITION = "action.positionArticle"
        private const val ADOBE_ACTION_ARCTILE_BREAKING = "action.articleBreaking"
        private const val ADOBE_ACTION_ARCTILE_LIVE = "action.articleLive"
        private const val ADOBE_ACTION_VIDEOARCTILE_VIEWED = "action.videoArticleViewed"
        private const val ADOBE_ACTION_PLAY_LINK_CLICKED = "action.playLinkClicked"
        private const val ADOBE_ACTION_PLAY_VIDEO_ID = "action.playVideoId"
        private const val ADOBE_ACTION_ACRICLEVIEW = "action.articleView"
        private const val ADOBE_ACTION_PLAY_CLICKED_KEY = "TV2 Play Link Clicked"
    }

    init {
        Config.setContext(context)
    }

    /**
     * Tracks a screen view as a state; article fields are added only when isArticle is true.
     */
    fun screenTrackingAdobe(
        stateKey: String,
        eventHolder: StatisticsHelper.EventDataHolder,
        isArticle: Boolean
    ) {

        HashMap<String, Any>().let { contextData ->

            val currentScreenName =
                when (eventHolder.screenName.isNotEmpty()) {
                    true -> eventHolder.screenName
                    else -> stateKey
                }
            applyGlobalVariables(contextData, currentScreenName)
            applyProfileVariables(contextData)
            if (isArticle) {
                applyEventArticleTracking(eventHolder, contextData)
            }

            Analytics.trackState(currentScreenName, contextData)

            Log.d(TAG, "$currentScreenName : $contextData")
        }
    }

    /**
     * Builds lifecycle context data without a screen name and returns it without sending anything;
     * the caller decides what to do with it.
     */
    fun adobeCollectLifeCycle(): HashMap<String, Any> {
        val contextData = HashMap<String, Any>()
        contextData.put(ADOBE_CONTENT_SITE, AppIdProvider.getAppId())
        contextData.put(ADOBE_CONTENT_PLATFORM, APP_CONTENT_PLATFORM_VALUE)

        applyProfileVariables(contextData)

        Log.d(TAG, "%s collectLifecycle : $contextData ")

        return contextData
    }

    /**
     * Reports a share as a state named after the screen, flagging action.socialShare with "1".
     */
    fun socialShare(screenName: String) {

        HashMap<String, Any>().let { contextData ->

            contextData.put(ADOBE_ACTION_SOCIAL_SHARE, ACTIVE)
            applyGlobalVariables(contextData, screenName)
            applyProfileVariables(contextData)
            Analytics.trackState(screenName, contextData)

            Log.d(TAG, "$screenName : $contextData")
        }
    }

    /**
     * Unlike socialShare this uses trackAction under a fixed action name, with the screen name
     * carried only in content.screenName.
     */
    fun tv2PlayLinkClicked(screenName: String, videoId: String) {
        HashMap<String, Any>().let { contextData ->

            contextData.put(ADOBE_ACTION_PLAY_LINK_CLICKED, ACTIVE)
            contextData.put(ADOBE_ACTION_PLAY_VIDEO_ID, videoId)

            applyGlobalVariables(contextData, screenName)
            applyProfileVariables(contextData)

            Analytics.trackAction(ADOBE_ACTION_PLAY_CLICKED_KEY, contextData)
            Log.d(TAG, "$screenName : $contextData")
        }
    }

    fun loginSuccess(stateChange: Boolean, screenName: String) {
        HashMap<String, Any>().let { contextData ->
            contextData.put(ADOBE_EVENT_ACTIVE_LOGIN, ACTIVE)
            applyGlobalVariables(contextData, screenName)
            applyProfileVariables(contextData)

            // A state change records a "log in" state view; otherwise the same data goes out as a
            // "loginEvent" action.
            when {
                stateChange -> {
                    Analytics.trackState("log in", contextData)
                }
                else -> {
                    Analytics.trackAction("loginEvent", contextData)
                }
            }
            Log.d(TAG, "$screenName : $contextData")
        }
    }

    fun userInteractions(screenName: String) {
        HashMap<String, Any>().let { contextData ->
            contextData.put(ADOBE_EVENT_USER_INTERACTION_KEY, screenName)
            applyGlobalVariables(contextData, screenName)
            applyProfileVariables(contextData)
            Analytics.trackAction("userInteraction", contextData)
            Log.d(TAG, "$screenName : $contextData")
        }
    }

    /**
     * Overwrites these three keys, so any earlier value for them in the map is replaced.
     */
    private fun applyGlobalVariables(contextData: HashMap<String, Any>, screenName: String) {
        contextData.put(ADOBE_CONTENT_SCREENNAME, screenName)
        contextData.put(ADOBE_CONTENT_SITE, AppIdProvider.getAppId())
        contextData.put(ADOBE_CONTENT_PLATFORM, APP_CONTENT_PLATFORM_VALUE)
    }

    private fun applyProfileVariables(contextData: HashMap<String, Any>) {
        // A missing trace ID becomes an empty string, and a missing marketing cloud ID is also
        // sent as "".
        val traceId = sharedPreferences.getString(KEY_USER_TRACE_ID, "")
        val mcvId = Visitor.getMarketingCloudId() ?: ""
        // The !! relies on the non-null default; a missing key yields "not logged in".
        val loggedInStatus =
            sharedPreferences.getString(KEY_USER_LOGINSTATUS, NOT_LOGGED_IN)!!

        // If loggedInStatus is empty then default
        contextData.put(ADOBE_LOGIN_STATUS, when {
            loggedInStatus.isEmpty() -> NOT_LOGGED_IN
            else -> loggedInStatus
        })
        contextData.put(ADOBE_TRACE_ID, traceId as Any)
        contextData.put(ADOBE_MCV_ID, mcvId)

    }

    /**
     * Adds article fields on top of the global and profile data; each boolean flag adds its key
     * with "1" only when true, so false flags leave the key absent rather than sending "0".
     */
    private fun applyEventArticleTracking(
        dataHolder: StatisticsHelper.EventDataHolder,
        contextData: HashMap<String, Any>
    ) {
        // Every article view is flagged, whatever other flags are set.
        contextData.put(ADOBE_ACTION_ACRICLEVIEW, ACTIVE)

        when {
            dataHolder.seeAlsoClickedArticle -> {
                contextData.put(ADOBE_ACTION_ARTICLE_CLICKED, ACTIVE)
            }
        }

        // Form : key = "action.positionArticle", value = "typeOfPage|position|placement"
        when {
            // Skipped entirely for an empty page type; e.g. typeOfPage "frontpage", position 3,
            // placement "top" gives "frontpage|3|top".
            dataHolder.typeOfPage.isNotEmpty() -> {
                contextData.put(
                    ADOBE_ACTION_ARTICLE_POSITION,
                    "${dataHolder.typeOfPage}|${dataHolder.position}|${dataHolder.placement}"
                )
            }
        }

        // Form : key = "action.uuid", value = the uuid
        contextData.put(ADOBE_ACTION_UUID, dataHolder.articleUUID)

        when {
            // Form : key = "action.articleBreaking", value = "1"
            dataHolder.breakingArticle -> {
                contextData.put(ADOBE_ACTION_ARCTILE_BREAKING, ACTIVE)
            }
        }

        when {
            // Form : key = "action.articleLive", value = "1"
            dataHolder.liveArticle -> {
                contextData.put(ADOBE_ACTION_ARCTILE_LIVE, ACTIVE)
            }
        }

        when {
            // Form : key = "action.videoArticleViewed", value = "1"
            dataHolder.videoArticle -> {
                contextData.put(ADOBE_ACTION_VIDEOARCTILE_VIEWED, ACTIVE)
            }
        }
    }
}
