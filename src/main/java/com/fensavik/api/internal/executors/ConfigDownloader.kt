/*
 * Downloads a named config file and hands it to the listener as a parsed JSONObject.
 * downloadConfig enqueues the request and routes non-2xx codes and transport failures straight to
 * the listener, while handleConfigResponse turns a successful body into JSON. The listener gets
 * either the object or an exception, never both.
 */
package com.fensavik.api.internal.executors

import android.util.Log
import com.fensavik.api.internal.net_services.ConfigService
import com.fensavik.api.results_listeners.ConfigDownloadListener
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigDownloader @Inject constructor(
    private val configService: ConfigService
) {

    fun downloadConfig(configFileName: String, resultListener: ConfigDownloadListener) {
        configService.getConfigResponseCall(configFileName).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    handleConfigResponse(response, resultListener)
                } else {
                    resultListener.onConfigDownloadResult(null, Exception("Config download response " +
                            "unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                resultListener.onConfigDownloadResult(null, Exception(t))
            }
        })
    }

    private fun handleConfigResponse(response: Response<ResponseBody>,
                                     resultListener: ConfigDownloadListener)
    {
        val responseBody = response.body()
        if (responseBody != null) {
            val jsonObject = try {
                // string() reads the whole body into memory and closes it, so the body can only be
                // read once. Text that is not a JSON object, such as an array or an empty body,
                // throws here, and that parse exception is passed on unwrapped.
                JSONObject(responseBody.string())
            } catch (e: Exception) {
                resultListener.onConfigDownloadResult(null, e)
                return
            }
            Log.d("101XP Api", "Downloaded config json $jsonObject")
            resultListener.onConfigDownloadResult(jsonObject, null)
        } else {
            resultListener.onConfigDownloadResult(null, Exception("Config download response " +
                    "body is null, unknown error"))
        }
    }
}
