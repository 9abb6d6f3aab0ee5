/*
 * Forwards analytics events and user identity to Firebase Analytics through
 * AnalyticsFirebaseMethods. initialize sets the device id property, and track turns each event's
 * values into a Bundle of strings. The user game id becomes Firebase's user id, while the account
 * and Adjust ids become user properties.
 */
package com.fensavik.base.analytics.components

import android.os.Bundle
import com.fensavik.base.analytics.utils.AnalyticsFirebaseMethods
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Logs events and user properties to Firebase Analytics. Parameter values are sent as text.
 */
@Singleton
class AnalyticsFirebase @Inject constructor(
    private val analyticsFirebaseMethods: AnalyticsFirebaseMethods,
    private val utilsManager: UtilsManager,
) : AnalyticsComponent, AnalyticsFunctions {

    override fun initialize() {
        analyticsFirebaseMethods.setUserProperty(DEVICE_ID, utilsManager.deviceId)
    }

    override fun track(event: String, eventValues: Map<String, Any?>?) {
        // A null values map logs the event with a null Bundle, and a null value is put as a null
        // string; for example, {level: 5} becomes level="5".
        val params = eventValues?.let { values ->
            Bundle().apply { values.forEach { putString(it.key, it.value?.toString()) } }
        }
        analyticsFirebaseMethods.logEvent(event, params)
    }

    override fun isEnabled(): Boolean = true

    override fun setUserGameIdProperty(userGameId: String, accountId: String) {
        analyticsFirebaseMethods.setUserId(userGameId)
        analyticsFirebaseMethods.setUserProperty(ACCOUNT_ID, accountId)
    }

    override fun setAdjustId(adjustId: String?) {
        adjustId?.let { analyticsFirebaseMethods.setUserProperty(ADJUST_ID, it) }
    }

    companion object {
        private const val DEVICE_ID = "device_id"
        private const val ACCOUNT_ID = "account_id"
        private const val ADJUST_ID = "adjust_id"
    }
}
