/*
 * Thin wrapper that passes user id, user properties and events straight to Firebase Analytics.
 */
package com.fensavik.base.analytics.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

class AnalyticsFirebaseMethods @Inject constructor(
    private val context: Context,
) {

    /**
     * Obtained once at construction from the injected context and used by every method below.
     */
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun setUserId(userGameId: String) {
        firebaseAnalytics.setUserId(userGameId)
    }

    fun setUserProperty(propertyName: String, propertyValue: String) {
        firebaseAnalytics.setUserProperty(propertyName, propertyValue)
    }

    fun logEvent(eventName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(eventName, params)
    }

}
