/*
 * Builds analytics event calls: track stamps each event with the current Unix time in seconds and
 * a fixed "events" type. It then hands the event to the AnalyticsApi that apiServiceCreator
 * returns for the fixed analytics host.
 */
package com.fensavik.api.internal.net_services

import com.fensavik.api.internal.ApiServiceCreator
import com.fensavik.api.internal.api.AnalyticsApi
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call

class AnalyticsService @Inject internal constructor(private val apiServiceCreator: ApiServiceCreator) {

    fun track(
        event: String,
        projectId: String,
        eventValues: Map<String, Any>?
    ): Call<ResponseBody> {
        // A null eventValues is sent as an empty map, so the API never receives null. The
        // timestamp is read here, when the Call is built, not later when it executes.
        return currentService.track(TYPE, event, eventTime, projectId, eventValues ?: emptyMap())
    }

    private val eventTime: String
        get() = currentTime.toString()

    // Unix time in seconds
    private val currentTime: Long
        get() = System.currentTimeMillis() / 1000

    private val currentService: AnalyticsApi
        get() = apiServiceCreator.getSimpleService(baseUrl, AnalyticsApi::class.java)

    private val baseUrl: String
        get() = BASE_ANALYTIC_URL

    companion object {
        private const val BASE_ANALYTIC_URL = "https://mobile-monitoring.gameplatform.example/"
        private const val TYPE = "events"
    }
}
