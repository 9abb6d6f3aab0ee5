/*
 * Starts the review flow for the signed-in user and builds the Compose screens that make it up.
 * showApplicationReview passes the user's game id to ApplicationReview, which calls back into host
 * here to attach a ComposeView to the current activity. host wires one ApplicationReviewViewModel,
 * which all three routes share.
 */
package com.fensavik.sdk.internal.application_review

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.Storage

/**
 * Shows the review screens (rating, feedback input, feedback result) for the signed-in user and
 * starts the delay after which the rating dialog comes again.
 */
class ApplicationReviewController(
    private val applicationReview: ApplicationReview?,
    private val authorizeManager: AuthorizeManager?,
    private val storage: Storage?
) {

    fun showApplicationReview() {
        val review = applicationReview ?: return
        // A null authorizeManager gives the id "0".
        review.showReviewDialog((authorizeManager?.getCurrentUserGameId() ?: 0L).toString())
        // The timestamp is stored even when showReviewDialog found no current activity and showed
        // nothing.
        storage?.saveLong(ApplicationReview.REVIEW_TIME_KEY, System.currentTimeMillis())
    }

    companion object {
        const val RATING_DIALOG = "RatingDialog"
        const val INPUT_FEEDBACK_DIALOG = "InputFeedbackDialog"
        const val FEEDBACK_RESULT_DIALOG = "FeedbackResultDialog"

        /**
         * Adds a view holding the screens' NavHost to the activity; dismissing removes it.
         */
        fun host(activity: AppCompatActivity, review: ApplicationReview) {
            val view = ComposeView(activity)
            val model = ApplicationReviewViewModel().apply {
                baseManager = review.baseManager
                utilsManager = review.utilsManager
                applicationReviewUtils = review.applicationReviewGooglePlay
                applicationReview = review
                // Removes the view from whatever parent it was added to. If it was never attached,
                // parent is null and nothing happens.
                dismissDialog = { (view.parent as? ViewGroup)?.removeView(view) }
            }
            view.setContent {
                val controller = rememberNavController()
                ReviewTheme {
                    // RATING_DIALOG is the start destination. The other two routes are reached
                    // only by the screens navigating with the controller they are given.
                    NavHost(controller, RATING_DIALOG) {
                        composable(RATING_DIALOG) { ApplicationReviewCompose(model, controller) }
                        composable(INPUT_FEEDBACK_DIALOG) { ApplicationReviewFeedbackInputCompose(model, controller) }
                        composable(FEEDBACK_RESULT_DIALOG) { ApplicationReviewResultCompose(model) }
                    }
                }
            }
            // Adds the view on top of the activity's existing content instead of replacing it,
            // sized to wrap the screens.
            activity.addContentView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }
}
