package com.fensavik.sdk.internal.application_review

import android.util.Log
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.internal.InternalConfig
import com.fensavik.sdk.FensaVik
import com.fensavik.utils.UtilsManager

/**
 * The rating dialog of the game: shows the review screens over the current activity and keeps,
 * in storage, whether the player went to the store.
 */
class ApplicationReview(
    val baseManager: BaseManager,
    @Suppress("UNUSED_PARAMETER") internalConfig: InternalConfig,
    private val storage: Storage,
    val utilsManager: UtilsManager,
    val applicationReviewGooglePlay: ApplicationReviewGooglePlay
) {

    fun isStoreWasVisited(): Boolean = storage.loadBoolean(STORE_WAS_VISITED_KEY, false)

    fun storeWasVisited() {
        storage.saveBoolean(STORE_WAS_VISITED_KEY, true)
    }

    /**
     * Nothing of the review is read from config here: FensaVik reads the review delays itself.
     */
    fun updateConfigData() {
        Log.d(FensaVik.LOG_TAG, "Application review config updated")
    }

    /**
     * Shows the rating dialog over the current activity.
     */
    fun showReviewDialog(userGameId: String) {
        val activity = FensaVik.currentActivity ?: return
        Log.d(FensaVik.LOG_TAG, "Application review for user $userGameId")
        ApplicationReviewController.host(activity, this)
    }

    companion object {
        const val STORE_WAS_VISITED_KEY = "com.fensavik.sdk.store_was_visited_key"
        const val REVIEW_TIME_KEY = "com.fensavik.sdk.review_time_key"
    }
}
