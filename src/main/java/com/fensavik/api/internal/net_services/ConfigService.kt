/*
 * Fetches named config files as raw response bodies from a fixed config host. Unlike the other
 * services, the ConfigApi is obtained once, when the object is constructed, and is reused by every
 * call.
 */
package com.fensavik.api.internal.net_services

import com.fensavik.api.internal.ApiServiceCreator
import com.fensavik.api.internal.api.ConfigApi
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call

class ConfigService @Inject internal constructor(private val apiServiceCreator: ApiServiceCreator) {
    private val configService: ConfigApi =
        apiServiceCreator.getSimpleService(
            CONFIG_BASE_URL,
            ConfigApi::class.java
        )

    fun getConfigResponseCall(configFileName: String): Call<ResponseBody> {
        return configService.getConfigFromNet(configFileName)
    }

    companion object {
        private const val CONFIG_BASE_URL = "https://mobilesdk.gameplatform.example"
    }
}
