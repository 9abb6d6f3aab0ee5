/*
 * Reads the web support URL from ConfigManager under the key "web_support_url".
 */
package com.fensavik.authorize.support

import androidx.annotation.Keep
import com.fensavik.base.config.ConfigManager
import javax.inject.Inject

@Keep
class SupportConfig @Inject constructor(var configManager: ConfigManager?) {
    private val webSupportUrl = "web_support_url"

    /**
     * Falls back to defaultValue when configManager is null or getString returns null.
     */
    fun getWebSupportUrl(defaultValue: String = ""): String {
        return configManager?.getString(webSupportUrl, defaultValue) ?: defaultValue
    }
}
