/*
 * Resolves SDK configuration values by layering several sources and pushes selected results into
 * the API layer. Every typed getter asks Firebase remote config first, then the local or
 * downloaded config data, then the app meta value under the key the matcher maps from the config
 * key, and finally the caller's default. Callers run initializeConfigData to load local config and
 * set the API parameters, then downloadRemoteConfig to merge a network config, which refreshes
 * only the dev mode and billing test flags and reports the outcome to the result listener.
 */
package com.fensavik.base.config

import android.util.Log
import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.ConfigDownloadListener
import com.fensavik.base.config.internal.ConfigData
import com.fensavik.base.config.internal.FirebaseConfig
import com.fensavik.base.config.internal.MetaMatcher
import com.fensavik.base.config.network.ConfigDownloader
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import org.json.JSONObject

class ConfigManager @Inject constructor(
    private var configResultListener: ConfigResultListener?,
    private val downloader: ConfigDownloader,
    private val utilsManager: UtilsManager,
    private val metaMatcher: MetaMatcher,
    private val configData: ConfigData,
    private val firebaseConfig: FirebaseConfig,
    private val apiManager: ApiManager?
) {

    companion object {
        const val LOG_TAG = "101XP CONFIG"

        private const val META_DEV_MODE = "com.fensavik.sdk.devMode"
        private const val META_TEST_BILLING = "com.fensavik.sdk.billing.test"
        private const val META_LOG_API_ENABLED = "com.fensavik.sdk.log_api_enabled"

        const val DEV_MODE_CONFIG_KEY = "dev_mode"
        const val BILLING_TEST_CONFIG_KEY = "billing_test"
        const val CLIENT_ID = "client_id"
        const val LOG_API_ENABLED = "log_api_enabled"
    }

    /**
     * Read once at construction straight from fixed meta keys, without the matcher, and used as
     * the last fallback for the dev mode and billing test lookups.
     */
    private var devMode = utilsManager.getMetaBoolean(META_DEV_MODE, false)

    private var testBilling = utilsManager.getMetaBoolean(META_TEST_BILLING, false)

    val isDevMode: Boolean
        get() = getBool(DEV_MODE_CONFIG_KEY, devMode)

    val isTestBilling: Boolean
        get() = getBool(BILLING_TEST_CONFIG_KEY, testBilling)

    val clientId: String
        get() = getString(CLIENT_ID, "0")

    val isLogApiEnabled: Boolean
        get() {
            // Unlike the two flags above, this meta default is read again on every access.
            val defValue = utilsManager.getMetaBoolean(META_LOG_API_ENABLED, false)
            return getBool(LOG_API_ENABLED, defValue)
        }

    /**
     * The fallback arguments are evaluated innermost first, so the meta and config data lookups
     * run on every call even when Firebase supplies the value; with no Firebase key, config data
     * lacking dev_mode and meta true, getBool(dev_mode, false) returns true.
     */
    fun getBool(configKey: String, defValue: Boolean): Boolean {
        return firebaseConfig.getBoolean(
            configKey,
            configData.getBooleanValue(
                configKey,
                utilsManager.getMetaBoolean(getMetaKey(configKey), defValue)
            )
        )
    }

    /**
     * Same layered order as getBool; clientId relies on it with a final default of "0".
     */
    fun getString(configKey: String, defValue: String = ""): String {
        return firebaseConfig.getString(
            configKey,
            configData.getStringValue(
                configKey,
                utilsManager.getMetaString(getMetaKey(configKey), defValue)
            )
        )
    }

    fun getInt(configKey: String, defValue: Int): Int {
        return firebaseConfig.getInt(
            configKey,
            configData.getIntValue(
                configKey,
                utilsManager.getMetaInt(getMetaKey(configKey), defValue)
            )
        )
    }

    fun getLong(configKey: String, defValue: Long): Long {
        return firebaseConfig.getLong(
            configKey,
            configData.getLongValue(
                configKey,
                utilsManager.getMetaLong(getMetaKey(configKey), defValue)
            )
        )
    }

    fun getDouble(configKey: String, defValue: Double): Double {
        return firebaseConfig.getDouble(
            configKey,
            configData.getDoubleValue(
                configKey,
                utilsManager.getMetaDouble(getMetaKey(configKey), defValue)
            )
        )
    }

    /**
     * A null apiManager makes each of these calls do nothing; the dev mode and billing test values
     * are later overwritten by updateApiParams after a download.
     */
    private fun initializeApiParams() {
        apiManager?.setDevMode(isDevMode)
        apiManager?.setBillingTest(isTestBilling)
        apiManager?.setLocale(utilsManager.locale)
        apiManager?.setDeviceId(utilsManager.deviceId)
        apiManager?.setClientId(clientId)
        apiManager?.setLogApiEnabled(isLogApiEnabled)
        apiManager?.setVersionSDK("4.0.10")
    }

    fun downloadRemoteConfig() {
        downloader.downloadConfigFromNet(object : ConfigDownloadListener {
            // Each non-null argument is handled on its own: a config triggers a success
            // notification, an exception a failure notification, and with both null the listener
            // hears nothing.
            override fun onConfigDownloadResult(jsonConfig: JSONObject?, exception: Exception?) {
                if (jsonConfig != null) {
                    configData.updateConfig(jsonConfig)
                    // Flags are read after updateConfig so the merged config data can change them,
                    // unless Firebase already supplies those keys.
                    updateApiParams(isDevMode, isTestBilling)
                    configResultListener?.netConfigResult(null)
                }

                if (exception != null) {
                    Log.d(LOG_TAG, "Download config exception: ${exception.message}")
                    configResultListener?.netConfigResult(exception)
                }
            }
        })
    }

    fun initializeConfigData() {
        // Local config is loaded before initializeApiParams, since the API values are read through
        // config data.
        configData.initializeLocalConfig(isDevMode, isTestBilling)
        initializeApiParams()
    }

    private fun getMetaKey(configKey: String): String {
        return metaMatcher.getMetaKeyByConfigKey(configKey)
    }

    private fun updateApiParams(devMode: Boolean, billingTest: Boolean) {
        apiManager?.setDevMode(devMode)
        apiManager?.setBillingTest(billingTest)
    }

}
