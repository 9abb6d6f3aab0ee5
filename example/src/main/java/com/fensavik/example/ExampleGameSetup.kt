package com.fensavik.example

import android.Manifest
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import com.fensavik.stub.BackendStub
import org.robolectric.Shadows.shadowOf

/**
 * What the example game brings beside its activity, set on the Robolectric device: the meta-data
 * its manifest would carry (the name of its config), the permissions granted at install, a device
 * id, and its config and items published on the platform (here the backend stand-in).
 */
object ExampleGameSetup {
    const val CONFIG_URL = "https://mobilesdk.gameplatform.example/api/get/example_game_android_params"

    /**
     * The game's config: its analytics project, web store and AdMob rewarded ads (the user agreement
     * is shown, as by default).
     */
    const val CONFIG = """{"analytics_project_id": "77",
        "web_store_url": "https://store.gameplatform.example/", "web_store_project_name": "example_game",
        "admob_enabled": true, "reward_ad_unit_id": "rewarded-1"}"""

    /** The game's items, as the platform lists them; the store gives their prices. */
    const val ITEMS = """{"items":[{"name":"gems_100","price":199,"currency":"USD"},{"name":"gems_500","price":749,"currency":"USD"}]}"""

    fun install(app: Application, server: BackendStub, config: String = CONFIG, vararg meta: Pair<String, Any>) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "e7a1b2c3d4")
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = (info.metaData ?: Bundle()).apply {
            putString("com.fensavik.sdk.app_config_name", "example_game")
            meta.forEach { (key, value) ->
                if (value is Boolean) putBoolean(key, value) else putString(key, value.toString())
            }
        }
        server.putFile(CONFIG_URL, config.toByteArray())
        server.putFile("https://mobile-billing.gameplatform.example/items/${app.packageName}", ITEMS.toByteArray())
    }
}
