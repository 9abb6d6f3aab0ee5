/*
 * Provides the web helpdesk support channel: initialize reads the support URL from SupportConfig,
 * and showSupportForm exchanges the current API token for a flash token, then opens that URL with
 * device, game and flash-token query parameters. The isInitialized and isEnabled flags are shared
 * state recomputed by checkEnabled, so initialize must succeed before a later config update can
 * enable the form. Each branch of showSupportForm invokes the caller's callAfter, whether or not
 * the page opens.
 */
package com.fensavik.authorize.support.component

import android.content.Context
import android.os.Build
import android.util.Log

import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.FlashToken
import com.fensavik.api.results_listeners.FlashTokenResultListener
import com.fensavik.authorize.support.SupportConfig
import com.fensavik.authorize.support.SupportFunction
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.analytics.AnalyticsConfig
import com.fensavik.utils.UtilsManager

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class HelpdeskComponent @Inject constructor (
    var context: Context,
    var analyticsConfig: AnalyticsConfig,
    var supportConfig: SupportConfig,
    var tokenManager: TokenManager,
    var apiManager: ApiManager?,
    @Named("clientId") var clientId: String,
    val utilsManager: UtilsManager
) : SupportFunction {
    companion object {
        const val SUPPORT_TYPE = "helpdesk"
    }

    /**
     * Recomputed by checkEnabled on initialize, on updateDataFromConfig and on every
     * showSupportForm call.
     */
    private var isEnabled: Boolean = false
    private var isInitialized = false
    private var supportUrl: String? = null

    override fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun isInitialized(): Boolean {
        return isInitialized
    }

    /**
     * isInitialized becomes true only when the config returns a non-null URL, and this method
     * never sets it back to false.
     */
    override fun initialize() {
        supportUrl = supportConfig.getWebSupportUrl()
        if (supportUrl != null){
            isInitialized = true
            checkEnabled()
        }

    }

    override fun showSupportForm(callAfter: () -> Unit) {
        // Re-evaluated before each show, so a URL that updateDataFromConfig has emptied disables
        // the form.
        checkEnabled()
        Log.d("101XP AUTHORIZATION", "HelpdeskComponent showSupportForm")
        if (isEnabled){
            val accessToken = tokenManager.currentToken?.tokenForApi
            if (accessToken != null){
                Log.d("101XP AUTHORIZATION", "HelpdeskComponent accessToken")
                apiManager?.getFlashToken(accessToken, object : FlashTokenResultListener{
                    override fun onFlashTokenResult(flashToken: FlashToken?, exception: Exception?) {
                        // With no flash token, callAfter still runs here and nothing opens.
                        flashToken?.let {
                            Log.d("101XP AUTHORIZATION", "HelpdeskComponent flashToken")
                            val projectId = analyticsConfig.getAnalyticsProjectId("")
                            // Parameters follow a literal '?' appended to supportUrl as given,
                            // with the flash token last and the SDK version fixed in the string.
                            val url = "$supportUrl?os_name=${Build.VERSION.CODENAME}&os_version=${Build.VERSION.SDK_INT}&" +
                                    "game_id=$clientId&device_name=${Build.DEVICE}&" +
                                    "sdk_version=4.1.1&project_id=$projectId&mobile_flash=${flashToken.token}"
                            Log.d("101XP AUTHORIZATION", "HelpdeskComponent callAfter")
                            // callAfter runs before the URL is opened, not after it.
                            callAfter.invoke()
                            if (supportUrl != null){
                                Log.d("101XP AUTHORIZATION", "HelpdeskComponent openUrl")
                                utilsManager.openUrl(url)
                            }
                        } ?: callAfter.invoke()
                    }
                }) ?: callAfter.invoke()
            }else{
                callAfter.invoke()
            }
        }else{
            callAfter.invoke()
        }

    }

    private fun checkEnabled() {
        // Example: initialize succeeded, then an update returns "", so isNullOrEmpty is true and
        // isEnabled becomes false.
        isEnabled = isInitialized && (!supportUrl.isNullOrEmpty() && supportUrl!!.length > 0)
    }

    override fun updateDataFromConfig() {
        // Unlike initialize, this passes "" and leaves isInitialized untouched, so it cannot
        // enable a component whose initialize found no URL.
        supportUrl = supportConfig.getWebSupportUrl("")
        checkEnabled()
    }
}
