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
 * id, and its config published on the platform (here the backend stand-in).
 */
object ExampleGameSetup {
    const val CONFIG_URL = "https://mobilesdk.gameplatform.example/api/get/example_game_android_params"

    /** The user agreement is accepted by the config, so nothing waits for its dialog. */
    const val CONFIG = """{"analytics_project_id": "77", "license_agreement_enabled": 0, "license_agreement_auto_accept": 1}"""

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
    }
}
