package com.fensavik.base.config.internal

import com.fensavik.base.Storage

import javax.inject.Inject

import org.json.JSONObject

/**
 * The downloaded config, kept in Storage as one JSON object, over the local config made at start
 * from the dev and billing-test flags. Getters read Storage, so every instance sees the last
 * download, also one of an earlier session, before this session's download arrives.
 */
class ConfigData @Inject constructor(private val storage: Storage) {

    private val localConfig = JSONObject()

    fun initializeLocalConfig(isDevMode: Boolean, isTestBilling: Boolean) {
        localConfig.put(DEV_MODE_KEY, isDevMode)
        localConfig.put(BILLING_TEST_KEY, isTestBilling)
    }

    /**
     * Downloaded keys replace the stored ones; keys that the download lacks keep their values.
     */
    fun updateConfig(jsonConfig: JSONObject) {
        val config = load()
        jsonConfig.keys().forEach { key -> config.put(key, jsonConfig.get(key)) }
        save(config)
    }

    fun getBooleanValue(key: String, defValue: Boolean): Boolean {
        // Flags come as true/false or as 1/0, in JSON or as text.
        return when (val value = value(key)) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> when (value.trim().lowercase()) {
                "true", "1" -> true
                "false", "0" -> false
                else -> defValue
            }
            else -> defValue
        }
    }

    fun getStringValue(key: String, defValue: String): String {
        return value(key)?.toString() ?: defValue
    }

    fun getIntValue(key: String, defValue: Int): Int {
        return number(key)?.toInt() ?: defValue
    }

    fun getLongValue(key: String, defValue: Long): Long {
        return number(key)?.toLong() ?: defValue
    }

    fun getDoubleValue(key: String, defValue: Double): Double {
        return number(key)?.toDouble() ?: defValue
    }

    private fun number(key: String): Number? {
        return when (val value = value(key)) {
            is Number -> value
            is String -> value.trim().toBigDecimalOrNull()
            else -> null
        }
    }

    // JSON null counts as absent, so the caller's fallback is used.
    private fun value(key: String): Any? =
        (load().opt(key) ?: localConfig.opt(key))?.takeIf { it != JSONObject.NULL }

    private fun load(): JSONObject {
        return runCatching { JSONObject(storage.loadString(CONFIG_KEY, null) ?: "{}") }
            .getOrDefault(JSONObject())
    }

    private fun save(config: JSONObject) {
        storage.saveString(CONFIG_KEY, config.toString())
    }

    companion object {
        private const val CONFIG_KEY = "com.fensavik.sdk.config_data"
        private const val DEV_MODE_KEY = "dev_mode"
        private const val BILLING_TEST_KEY = "billing_test"
    }
}
