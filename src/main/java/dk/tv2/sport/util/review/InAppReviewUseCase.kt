/*
 * Gates an in-app review prompt on a per-instance call counter and the analytics session count.
 */
package dk.tv2.sport.util.review

import dk.tv2.android.core.analytics.AnalyticsUtil

class InAppReviewUseCase(private val analyticsUtil: AnalyticsUtil) {
    companion object {
        private const val MINIMUM_SESSION_COUNT_FOR_REVIEW = 36
        private const val MINIMUM_SESSION_AMOUNT = 2
    }

    private var launchSession = 0

    fun shouldShowInAppReview(): Boolean {
        // Needs three earlier false results (counter at 3) and at least 36 sessions; the counter
        // is never reset.
        return if (launchSession > MINIMUM_SESSION_AMOUNT && analyticsUtil.getSessionCount() >= MINIMUM_SESSION_COUNT_FOR_REVIEW) {
            analyticsUtil.setSessionCount(0)
            true
        } else {
            launchSession++
            false
        }
    }
}
