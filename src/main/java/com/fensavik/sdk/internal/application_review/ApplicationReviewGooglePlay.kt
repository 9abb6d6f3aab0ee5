package com.fensavik.sdk.internal.application_review

import com.fensavik.base.BaseManager
import com.fensavik.sdk.FensaVik
import com.fensavik.sdk.internal.ApplicationReviewListener
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Google Play's in-app review: asks the Play Store for a review flow and launches it over the
 * current activity. Throws when there is no activity or no Play Store app, so the caller can open
 * the store page instead.
 */
class ApplicationReviewGooglePlay(private val listener: ApplicationReviewListener) {

    fun show() {
        val activity = FensaVik.currentActivity ?: throw IllegalStateException("No activity to review from")
        activity.packageManager.getPackageInfo(BaseManager.PLAY_STORE_PACKAGE_NAME, 0)
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result).addOnCompleteListener { listener.reviewSuccess() }
            } else {
                listener.reviewFailed(request.exception)
            }
        }
    }
}
