/*
 * Reads analytics and billing settings from an optional ConfigManager by fixed string keys, and
 * each getter takes a default from its caller. That default is passed to the manager's lookup and
 * is also returned when the manager is null or the lookup yields null, so every getter returns a
 * non-null value.
 */
package com.fensavik.base.analytics

import com.fensavik.base.config.ConfigManager

import javax.inject.Inject

class AnalyticsConfig @Inject constructor(var configManager: ConfigManager?) {

    fun getBillingPublicKey(defaultValue: String = "") = configManager?.getString(billingPublicKey, defaultValue)
        ?: defaultValue

    /**
     * Unlike the other string getters, the project id defaults to "0" rather than to an empty
     * string.
     */
    fun getAnalyticsProjectId(defaultValue: String = "0") =
        configManager?.getString(analyticsProjectId, defaultValue) ?: defaultValue

    fun getAnalyticsProjectDevId(defaultValue: String = "") =
        configManager?.getString(analyticsProjectDevId, defaultValue) ?: defaultValue

    fun getAdjustAppToken(defaultValue: String = "") = configManager?.getString(adjustAppToken, defaultValue)
        ?: defaultValue

    fun getAdjustSanboxMode(defaultValue: Boolean = false) = configManager?.getBool(adjustSanboxMode, defaultValue)
        ?: defaultValue

    fun getAdjustEventMap(defaultValue: String = "") = configManager?.getString(adjustEventMap, defaultValue)
        ?: defaultValue

    fun getAdjustLogLevel(defaultValue: String = "") = configManager?.getString(adjustLogLevel, defaultValue)
        ?: defaultValue

    private val analyticsProjectId: String = "analytics_project_id"
    private val analyticsProjectDevId: String = "analytics_project_dev_id"
    private val adjustAppToken = "adjust_app_token"
    private val adjustEventMap = "adjust_event_map"

    private val adjustSanboxMode = "adjust_sand_box"
    private val adjustLogLevel = "adjust_log_level"

    companion object {
        /**
         * These constants are public, unlike the private keys above; of them, only
         * billingPublicKey is used as a lookup key in this class.
         */
        const val billingPublicKey = "billing_public_key"
        const val PROPERTY_ADJUST_ID = "adjust_id"
        const val PROPERTY_APPSFLYER_ID = "appsflyer_id"
    }
}
