package com.fensavik.sdk.internal.application_review

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.fensavik.base.BaseManager
import com.fensavik.utils.UtilsManager

/**
 * State of the review screens: the rating, the feedback text and whether it can be sent. The
 * controller that shows the screens hands in the managers and the dismiss action.
 */
class ApplicationReviewViewModel : ViewModel() {

    var baseManager: BaseManager? = null
    var utilsManager: UtilsManager? = null
    var applicationReviewUtils: ApplicationReviewGooglePlay? = null
    var applicationReview: ApplicationReview? = null
    var dismissDialog: () -> Unit = {}

    var rating by mutableFloatStateOf(0f)
        private set
    var feedbackText by mutableStateOf("")
        private set
    var enableSend by mutableStateOf(false)
        private set

    fun onRatingChangeComplete(rating: Float) {
        Log.d("101XP SDK", "Application review rating: $rating")
    }

    fun storeWasVisited() {
        applicationReview?.storeWasVisited()
    }

    fun updateRating(rating: Float) {
        this.rating = rating
    }

    fun updateTextField(text: String) {
        feedbackText = text
    }

    fun updateEnableSend(enable: Boolean) {
        enableSend = enable
    }
}
