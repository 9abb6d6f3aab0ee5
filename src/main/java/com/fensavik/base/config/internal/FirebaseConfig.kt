/*
 * Wraps Firebase Remote Config as the highest-priority source for config lookups, returning the
 * caller's default whenever no remote value is usable.
 */
package com.fensavik.base.config.internal

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import javax.inject.Inject

class FirebaseConfig @Inject constructor() {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * The fetch starts asynchronously with no minimum interval, so remote values take effect only
     * after it succeeds; lookups made before that return their defaults.
     */
    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getValue(key)?.asBoolean() ?: defValue
    }

    fun getInt(key: String, defValue: Int): Int {
        return try {
            // Parsed from the string form, so any parse failure, such as "1.5" or empty text,
            // falls back to the default.
            getValue(key)?.asString()?.toInt() ?: defValue
        } catch (e: Throwable) {
            defValue
        }
    }

    fun getString(key: String, defValue: String): String {
        return getValue(key)?.asString() ?: defValue
    }

    fun getStringOrNull(key: String, defValue: String?): String? {
        return getValue(key)?.asString() ?: defValue
    }

    fun getLong(key: String, defValue: Long): Long {
        return getValue(key)?.asLong() ?: defValue
    }

    fun getDouble(key: String, defValue: Double): Double {
        return getValue(key)?.asDouble() ?: defValue
    }

    // Remote values are used only after a successful fetch that contains the key
    private fun getValue(key: String): FirebaseRemoteConfigValue? {
        // A key absent from the fetched set yields null, so callers see their own default rather
        // than the Firebase static default.
        return if (remoteConfig.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS &&
            remoteConfig.all.keys.contains(key)
        ) {
            remoteConfig.getValue(key)
        } else {
            null
        }
    }
}
