package com.fensavik.base.config.internal

import android.content.Context
import android.content.pm.PackageManager

import javax.inject.Inject

/**
 * Finds the manifest meta-data key that stands for a config key. The app's meta-data names are
 * "com.fensavik.sdk." plus the config key in its own spelling ("dev_mode" is "devMode",
 * "billing_test" is "billing.test"), so names are compared without case and separators.
 */
class MetaMatcher @Inject constructor(private val appContext: Context) {

    private val metaKeys: Set<String> by lazy {
        runCatching {
            appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
                .metaData?.keySet()
        }.getOrNull() ?: emptySet()
    }

    /**
     * Without a matching entry, "com.fensavik.sdk." plus the config key is returned.
     */
    fun getMetaKeyByConfigKey(configKey: String): String {
        val wanted = normalize(configKey)
        return metaKeys.firstOrNull { it.startsWith(META_PREFIX) && normalize(it.removePrefix(META_PREFIX)) == wanted }
            ?: META_PREFIX + configKey
    }

    private fun normalize(key: String): String = key.filter { it.isLetterOrDigit() }.lowercase()

    companion object {
        private const val META_PREFIX = "com.fensavik.sdk."
    }
}
