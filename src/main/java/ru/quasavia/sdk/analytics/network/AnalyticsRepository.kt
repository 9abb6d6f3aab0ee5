/*
 * Encodes a batch of analytics events as one JSON array and posts it to a fixed endpoint through
 * an OkHttp client that logs full request and response bodies. Encoding errors, network errors and
 * non-success statuses are all caught and logged, so send never throws and reports nothing back.
 */
package ru.quasavia.sdk.analytics.network

import android.util.Log
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import ru.quasavia.sdk.analytics.models.AnalyticsEvent

internal class AnalyticsRepository {
    private val json = Json {
        prettyPrint = false
        ignoreUnknownKeys = true
    }

    private val client: OkHttpClient

    init {
        val interceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        client = OkHttpClient.Builder()
            .addNetworkInterceptor(interceptor)
            .build()
    }

    fun send(events: List<AnalyticsEvent>) {
        try {
            val jsonBody = json.encodeToString(ListSerializer(AnalyticsEvent.serializer()), events)
            val requestBody = jsonBody.toRequestBody("application/json".toMediaType())

            val request = Request.Builder()
                .url(Companion.STATIST_URL)
                .post(requestBody)
                .build()

            // execute blocks the calling thread until the response arrives; use closes the
            // response, and a failed check throws IllegalStateException, which the catch below
            // absorbs.
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "Failed to send events: ${response.code}" }
            }
        } catch (e: Exception) {
            Log.e("QuasaVia", "Statist error")
        }
    }


    companion object {
        private const val STATIST_URL = "https://analytics.payments.example/gateway/v1/events"
    }
}
