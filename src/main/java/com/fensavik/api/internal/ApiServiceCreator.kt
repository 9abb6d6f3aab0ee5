/*
 * Builds Retrofit service proxies, each over a newly built OkHttp client. The three public getters
 * differ only in converters: none, lenient Gson, or scalars ahead of Gson. Every request gains an
 * SDK-Version header whose value is read from ApiParameters when the request is sent. Body logging
 * is attached only if logApiEnabled is set when the service is created.
 */
package com.fensavik.api.internal

import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class ApiServiceCreator @Inject constructor(private val apiParameters: ApiParameters) {

    /**
     * With no converter added, service methods are limited to types Retrofit handles itself, such
     * as ResponseBody.
     */
    fun <T> getSimpleService(baseUrl: String, service: Class<T>): T =
        createService(false, baseUrl, service)

    fun <T> getCommonService(baseUrl: String, service: Class<T>): T =
        createService(true, baseUrl, service)

    /**
     * Gson is still added after scalars, so String and primitive types go through scalars and all
     * other types fall to Gson.
     */
    fun <T> getScalarsService(baseUrl: String, service: Class<T>): T =
        createService(hasConverter = true, baseUrl, service, true)

    private fun <T> createService(
        hasConverter: Boolean,
        baseUrl: String,
        service: Class<T>,
        hasScalarsConverter: Boolean = false,
    ): T {
        // Level BODY logs headers and full bodies of both requests and responses.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // A new client is built on every call, so services created here share no client or
        // settings with each other.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request: Request = chain.request().newBuilder()
                    .addHeader(
                        HEADER_SDK_VERSION,
                        HEADER_SDK_VERSION_PREFIX + apiParameters.versionSDK
                    )
                    .build()
                // With versionSDK "1.2.3" the request carries SDK-Version: a1.2.3; addHeader keeps
                // any SDK-Version header already present rather than replacing it.
                chain.proceed(request)
            }
            .readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply {
                // Checked once at build time, so changing logApiEnabled later does not affect
                // services already created.
                if (apiParameters.logApiEnabled) {
                    addInterceptor(httpLoggingInterceptor)
                }
            }
            .build()

        return Retrofit.Builder().apply {
            baseUrl(baseUrl)
            // Retrofit consults converter factories in the order added, and Gson takes every type,
            // so scalars goes first: String parts are then sent as plain text, not JSON-quoted.
            if (hasScalarsConverter) {
                addConverterFactory(ScalarsConverterFactory.create())
            }
            // Lenient strictness lets Gson accept malformed JSON, such as unquoted names or
            // single-quoted strings.
            if (hasConverter) {
                addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder().setStrictness(Strictness.LENIENT).create()
                    )
                )
            }
            client(okHttpClient)
        }
            .build().create(service)
    }

    companion object {
        /**
         * Applied equally to connect, read and write timeouts.
         */
        private const val NETWORK_TIMEOUT_SECONDS = 20L
        private const val HEADER_SDK_VERSION = "SDK-Version"
        private const val HEADER_SDK_VERSION_PREFIX = "a"
    }
}
