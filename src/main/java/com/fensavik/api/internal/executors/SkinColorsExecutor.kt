/*
 * Fetches JSON documents about skins and flattens each one into a string-to-string map for the
 * listener. Both download methods enqueue a request built from their arguments and share
 * handleSkinColorsResponse. A skin's colour file and the list of skin names therefore arrive
 * through the same listener method and in the same shape. Errors arrive as a null map with an
 * exception.
 */
package com.fensavik.api.internal.executors

import android.util.Log
import com.fensavik.api.internal.net_services.SkinColorsService
import com.fensavik.api.results_listeners.SkinColorsLoadResultListener
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SkinColorsExecutor @Inject constructor(
    private val skinColorsService: SkinColorsService
) {

    fun downloadSkinColors(skinName: String, styleFile: String, resultListener: SkinColorsLoadResultListener) {
        skinColorsService.skinColorsResponseCall(skinName, styleFile).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    handleSkinColorsResponse(response, resultListener)
                } else {
                    resultListener.onSkinLoadResult(null, Exception("Skin Colors response " +
                            "unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                resultListener.onSkinLoadResult(null, Exception(t))
            }
        })
    }

    /**
     * Differs from downloadSkinColors only in the service call it builds, so the listener cannot
     * tell which of the two downloads produced a map.
     */
    fun downloadSkinsNames(url: String, fileName: String, resultListener: SkinColorsLoadResultListener) {
        skinColorsService.skinsNamesResponseCall(url, fileName).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    handleSkinColorsResponse(response, resultListener)
                } else {
                    resultListener.onSkinLoadResult(null, Exception("Skin Colors response " +
                            "unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                resultListener.onSkinLoadResult(null, Exception(t))
            }
        })
    }

    private fun handleSkinColorsResponse(response: Response<ResponseBody>,
                                         resultListener: SkinColorsLoadResultListener)
    {
        val responseBody = response.body()
        if (responseBody != null) {
            // The map is filled only inside the try and handed over after it. A failure on any key
            // discards the partial results, and the listener sees only the error.
            val map = mutableMapOf<String, String>()
            try {
                val skinColorsJson = JSONObject(responseBody.string())
                Log.d("101XP Api", "Downloaded skinColors json $skinColorsJson")
                for (key in skinColorsJson.keys()) {
                    // getString turns non-string values into text, so {"a":"x","n":12} yields
                    // a="x" and n="12", and a nested object becomes its JSON text.
                    val value = skinColorsJson.getString(key)
                    map[key] = value
                }
            } catch (e: Exception) {
                resultListener.onSkinLoadResult(null, e)
                return
            }
            resultListener.onSkinLoadResult(map,null)
        } else {
            resultListener.onSkinLoadResult(null, Exception("Skin Colors download response body " +
                    "is null, unknown error"))
        }
    }
}
