/*
 * Fetches skin color and skin name files as raw bodies. skinColorsResponseCall builds its host by
 * putting the skin name into the %s slot of SKINCOLORS_BASE_URL, then requests styleFile from it.
 * skinsNamesResponseCall instead takes the whole base URL from the caller.
 */
package com.fensavik.api.internal.net_services

import com.fensavik.api.internal.ApiServiceCreator
import com.fensavik.api.internal.api.SkinColorsApi
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call

class SkinColorsService @Inject internal constructor(private val apiServiceCreator: ApiServiceCreator) {

    fun skinColorsResponseCall(
        skinName: String,
        styleFile: String
    ): Call<ResponseBody> {
        val currentService = currentService(skinName)
        return currentService.getSkinColorsFromNet(styleFile)
    }


    fun skinsNamesResponseCall(url: String, fileName: String): Call<ResponseBody> {
        return apiServiceCreator.getCommonService(url, SkinColorsApi::class.java)
            .getSkinColorsFromNet(fileName)
    }

    private fun currentService(skinName: String): SkinColorsApi {
        return apiServiceCreator.getCommonService(
            getSkinColorUrl(skinName),
            SkinColorsApi::class.java
        )
    }

    private fun getSkinColorUrl(skinName: String): String {
        // A skin name of "dark" becomes one path segment of the URL. String.format does not escape
        // the name, so any slashes in it add extra segments.
        return String.format(SKINCOLORS_BASE_URL, skinName)
    }

    companion object {
        const val SKINCOLORS_BASE_URL =
            "https://live.ru.mobilesdk.cdn.gameplatform.example/ui/%s/uirate_android/"
    }
}
