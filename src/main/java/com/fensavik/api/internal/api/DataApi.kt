/*
 * Fetches the geoip endpoint and converts the response to a String.
 */
package com.fensavik.api.internal.api

import retrofit2.Call
import retrofit2.http.GET

interface DataApi {
    @GET("geoip")
    fun geoIp(): Call<String>
}
