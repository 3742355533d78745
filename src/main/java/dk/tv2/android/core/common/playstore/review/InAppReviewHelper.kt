package dk.tv2.android.core.common.playstore.review

import com.google.android.play.core.review.ReviewManager

/** Holds the Play review manager through which the app asks for a review. */
class InAppReviewHelper(val manager: ReviewManager)
