/*
 * Sends one analytics event as form fields and reports the outcome once to an optional listener.
 */
package com.fensavik.api.internal.executors

import com.fensavik.api.internal.net_services.AnalyticsService
import com.fensavik.api.results_listeners.AnalyticsResultListener
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends one analytics event and reports to the listener, if any, once.
 */
class AnalyticsExecutor @Inject constructor(
    private val analyticsService: AnalyticsService
) {

    /**
     * Entries with a null key or value are left out, since a form field can't carry them.
     */
    fun track(event: String, projectId: String, eventValues: Map<String?, Any?>?,
              resultListener: AnalyticsResultListener?) {
        // For example, {"level": 3, "mode": null} becomes {"level": 3}, and a null map stays null.
        val values = eventValues?.entries
            ?.mapNotNull { (key, value) -> if (key != null && value != null) key to value else null }
            ?.toMap()
        analyticsService.track(event, projectId, values).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // Closing the unread body frees the connection, as OkHttp requires.
                    response.body()?.close()
                    resultListener?.onAnalyticsSendResult(null)
                } else {
                    // A non-2xx answer reports its HTTP status, e.g. "...code: 500".
                    resultListener?.onAnalyticsSendResult(Exception("Analytics send response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A network or conversion failure arrives wrapped in an Exception.
                resultListener?.onAnalyticsSendResult(Exception(t))
            }
        })
    }
}
