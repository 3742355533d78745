/*
 * Reports article page views to the Chartbeat tracker, with at most one article view open at a
 * time: trackArticle ends the previous view before starting the new one, and untrackArticle ends
 * it without starting another.
 */
package dk.tv2.chartbeat

import android.content.Context
import android.util.Log
import com.chartbeat.androidsdk.Tracker

class ChartbeatHelper(context: Context, accountId: String, domain: String, debug: Boolean = false) {
    private var lastArticleViewId: String? = null

    init {
        Tracker.setupTracker(accountId, domain, context)
    }


    fun trackArticle(context: Context, viewId: String, viewTitle: String?) {
        // Because the old view is ended first, calling trackArticle twice with the same id closes
        // that view and then reopens it.
        lastArticleViewId?.also { userLeftView(it) }
        trackView(context, viewId, viewTitle)

        lastArticleViewId = viewId
    }

    // Close any open article page view.
    fun untrackArticle() {
        lastArticleViewId?.also {
            userLeftView(it)
            lastArticleViewId = null
        }
    }

    private fun trackView(context: Context, viewId: String, viewTitle: String?) {
        Log.d("ChartbeatHelper: ", viewTitle.toString())
        Tracker.trackView(context, viewId, viewTitle)
    }

    private fun userLeftView(viewId: String) =
        Tracker.userLeftView(viewId)

    fun trackUserInteraction() =
        Tracker.userInteracted()
}
