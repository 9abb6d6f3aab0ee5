/*
 * Shared Robolectric setup for base tests: writes the manifest meta-data and the downloadable
 * config, then builds a BaseManager whose listeners record every callback. Tests call meta and
 * config before build, so the values are in place when the manager starts. configResults,
 * skinResults and conversionData fill only as the manager calls back, so tests read them through
 * waitUntil.
 */
package com.fensavik.base

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.fensavik.api.ApiManager
import com.fensavik.base.config.ConfigResultListener
import com.fensavik.base.interfaces.SkinManagerLoadResultListener
import com.fensavik.testing.BackendStubTestBase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BaseManager built as FensaVik.initializeModules builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class BaseTestBase : BackendStubTestBase() {
    companion object {
        /**
         * The server answers this URL with the bytes that config() stores.
         */
        const val CONFIG_URL = "https://mobilesdk.gameplatform.example/api/get/game_android_params"
    }

    val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One entry per config download result, null on success.
     */
    val configResults = mutableListOf<Exception?>()
    val skinResults = mutableListOf<Exception?>()
    /**
     * Attribution data as delivered; null entries are kept.
     */
    val conversionData = mutableListOf<Map<Any, Any>?>()

    init {
        // a device has an Android id; Robolectric starts without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        // the manifest's normal permissions, which a device grants at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }

    /** Manifest meta-data of the game, with the config file name the download asks for. */
    fun meta(vararg values: Pair<String, Any>) {
        // The mutable package info that Robolectric keeps, so meta-data set here is what the app
        // reads later.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // Existing meta-data is kept and added to, so repeated calls build up keys.
        info.metaData = (info.metaData ?: Bundle()).apply {
            putString("com.fensavik.sdk.app_config_name", "game")
            // Booleans and ints keep their types; any other value is stored as its string.
            values.forEach { (key, value) ->
                when (value) {
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }
    }

    /** The downloaded config (a JSON object) and the Remote Config values of the game. */
    fun config(json: String, remote: Map<String, String> = emptyMap()) {
        server.putFile(CONFIG_URL, json.toByteArray())
        FirebaseRemoteConfig.setServerValues(remote)
    }

    /**
     * By default a set-up AppCompatActivity and an ApiManager with a device name and OS version.
     */
    fun build(
        activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(),
        api: ApiManager = ApiManager.Builder().build().apply {
            setDeviceName("Pixel")
            setVersionOS("15")
        },
    ): BaseManager {
        return BaseManager.Builder(activity)
            .setApiManager(api)
            .setBaseListener(object : BaseListener {
                // Messages are ignored.
                override fun onMessageReceived(resultData: FensaVikMessage) = Unit
                override fun onGetAnalyticsConversionData(attributionData: Map<Any, Any>?) {
                    conversionData += attributionData
                }
            })
            .setConfigResultListener(object : ConfigResultListener {
                override fun netConfigResult(exception: Exception?) {
                    configResults += exception
                }
            })
            .setSkinManagerLoadResultListener(object : SkinManagerLoadResultListener {
                override fun onSkinLoadResult(exception: Exception?) {
                    skinResults += exception
                }
            })
            .build()
    }
}
