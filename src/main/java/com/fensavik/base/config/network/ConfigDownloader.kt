/*
 * Builds a remote config file name from the app's manifest metadata and hands the download to
 * ApiManager. Failures are reported to the given listener as a null result with an exception, not
 * thrown. The name is read once, when the object is built.
 */
package com.fensavik.base.config.network

import com.fensavik.api.ApiManager
import com.fensavik.api.results_listeners.ConfigDownloadListener
import com.fensavik.utils.UtilsManager

import javax.inject.Inject

class ConfigDownloader @Inject constructor(
    private val utilsManager: UtilsManager,
    private val apiManager: ApiManager?
) {

    /**
     * Defaults to an empty string, which downloadConfigFromNet rejects before any network call.
     */
    private val configName = utilsManager.getMetaString(META_APP_CONFIG_NAME_KEY, "")

    fun downloadConfigFromNet(listener: ConfigDownloadListener) {
        if (configName.isEmpty()) {
            listener.onConfigDownloadResult(
                null,
                Exception(
                    "Config name is empty, please check strings.xml of AndroidManifest metadata!"
                )
            )
            return
        }
        // For a config name of app, FILE_NAME gives app_android_params.
        val fileName = String.format(FILE_NAME, configName)
        downloadConfig(fileName, listener)
    }

    private fun downloadConfig(configFileName: String, listener: ConfigDownloadListener) {
        // When apiManager is null, the listener still gets one callback: a null result with an
        // error.
        apiManager?.downloadConfig(configFileName, listener) ?: listener.onConfigDownloadResult(
            null,
            Exception("ApiManager is null")
        )
    }

    companion object {
        private const val META_APP_CONFIG_NAME_KEY = "com.fensavik.sdk.app_config_name"

        private const val FILE_NAME = "%s_android_params"
    }
}
