/*
 * Fetches a named config file from the host-root /api/get path as a raw body.
 */
package com.fensavik.api.internal.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigApi {
    @GET("/api/get/{file}")
    fun getConfigFromNet(@Path("file") fileName: String): Call<ResponseBody>
}
