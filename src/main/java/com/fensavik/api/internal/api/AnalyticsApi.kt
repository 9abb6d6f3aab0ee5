/*
 * Declares a Retrofit call that posts one analytics event as a form to /events and returns the
 * response body unparsed.
 */
package com.fensavik.api.internal.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalyticsApi {

    /**
     * The leading slash resolves /events from the host root, ignoring any path in the base URL.
     */
    @FormUrlEncoded
    @POST("/events")
    fun track(
        @Field("type") type: String,
        @Field("event_type") event: String,
        @Field("event_time") eventTime: String,
        @Field("project_id") projectId: String,
        @FieldMap eventValues: Map<String, @JvmSuppressWildcards Any>
    ): Call<ResponseBody>

}
