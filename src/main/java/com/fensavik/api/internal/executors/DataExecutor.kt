/*
 * Makes one asynchronous geo IP request and reports to the listener once, with the answer string
 * or with an exception.
 */
package com.fensavik.api.internal.executors

import android.util.Log
import com.fensavik.api.internal.net_services.DataService
import com.fensavik.api.results_listeners.GeoDataResultListener
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches the user's position (country) that the backend sees for this device.
 */
class DataExecutor @Inject constructor(
    private val dataService: DataService
) {

    fun geoIp(resultListener: GeoDataResultListener) {
        dataService.geoIp().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    // May be null even on a 2xx answer; it is passed on as it is.
                    val geoData = response.body()
                    Log.d("101XP Api", "Geo ip: $geoData")
                    resultListener.onGeoDataResult(geoData, null)
                } else {
                    // A non-2xx answer gives a null value and an exception naming the HTTP status.
                    resultListener.onGeoDataResult(null, Exception("Geo ip response unsuccessful code: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network or conversion failure is wrapped in an Exception, with a null value.
                resultListener.onGeoDataResult(null, Exception(t))
            }
        })
    }
}
