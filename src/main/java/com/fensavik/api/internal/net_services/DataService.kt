/*
 * Exposes the geo-IP lookup from DataApi as a Call whose body arrives as a String. The host is
 * picked from devMode each time the service is read, and getCommonService is asked again for every
 * call built.
 */
package com.fensavik.api.internal.net_services

import com.fensavik.api.internal.ApiParameters
import com.fensavik.api.internal.ApiServiceCreator
import com.fensavik.api.internal.api.DataApi
import javax.inject.Inject
import retrofit2.Call

class DataService @Inject internal constructor(
    private val apiParameters: ApiParameters,
    private val apiServiceCreator: ApiServiceCreator
) {

    fun geoIp(): Call<String> {
        return currentService.geoIp()
    }

    private val currentService: DataApi
        get() = apiServiceCreator.getCommonService(baseUrl, DataApi::class.java)

    private val baseUrl: String
        get() = if (apiParameters.devMode) DEV_DATA_URL else BASE_DATA_URL

    companion object {
        private const val BASE_DATA_URL = "https://gameplatform.example/"
        private const val DEV_DATA_URL = "https://gameplatform.example/"
    }
}
