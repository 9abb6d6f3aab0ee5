/*
 * Downloads a caller-named file, relative to the base URL, as a raw body.
 */
package com.fensavik.api.internal.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface SkinColorsApi {
    @GET("{file}")
    fun getSkinColorsFromNet(@Path("file") fileName: String): Call<ResponseBody>
}
