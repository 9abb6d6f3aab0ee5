/*
 * Reads two Crashlytics switches from ConfigManager as booleans, passing a caller-given default
 * with each key.
 */
package com.fensavik.base.report

import com.fensavik.base.config.ConfigManager
import javax.inject.Inject

class ReportConfig @Inject constructor(
    val configManager: ConfigManager,
) {
    private val firebaseCrashlyticsEnabled = "firebase_crashlytics_collection_enabled"
    private val crashlyticsEnabled = "crashlytics_enabled"

    /**
     * The default passed to the lookup is true here but false for the Firebase key below.
     */
    fun getCrashlyticsEnabled(defaultValue: Boolean = true): Boolean {
        return configManager.getBool(crashlyticsEnabled, defaultValue)
    }

    fun getFirebaseCrashlyticsEnabled(defaultValue: Boolean = false): Boolean {
        return configManager.getBool(firebaseCrashlyticsEnabled, defaultValue)
    }
}
