/*
 * Starts Yandex login from the dialogs manager's activity and maps the SDK's three result kinds to
 * one onResult call each. Unlike the store-bound networks, only the config flag decides whether it
 * is enabled, read at construction and in updateConfigData. Logout and the lifecycle hooks do
 * nothing here.
 */
package com.fensavik.authorize.social_networks.components

import android.app.Activity
import android.content.Context
import com.fensavik.authorize.AuthorizeListener
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.social_networks.SocialNetworkConfig
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.base.BaseManager
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Yandex ID sign-in; on when the config turns it on. The Yandex token goes to the listener.
 */
@Singleton
class SocialNetworkYandex @Inject constructor(
    private val context: Context,
    private val socialNetworkConfig: SocialNetworkConfig,
    private val dialogManager: DialogsManager,
    private val baseManager: BaseManager?,
    private val authorizeListener: AuthorizeListener?
) : SocialNetwork {

    /**
     * Set by setSocialNetworkListener; until then login results are dropped.
     */
    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * No store type check, so any build can offer Yandex when the config turns it on.
     */
    private var enabled = socialNetworkConfig.getYandexEnabled(false)

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
    }

    override fun authorize() {
        // When disabled it returns with no listener call.
        if (!isEnabled()) return
        // A new SDK object is built on each login.
        YandexAuthSdk(context).login(dialogManager.activity) { result ->
            when (result) {
                is YandexAuthResult.Success -> socialNetworkListener?.onResult(this, result.token.value, null)
                is YandexAuthResult.Failure -> socialNetworkListener?.onResult(this, null, FensaVikError(result.exception))
                // A cancel becomes ERROR_CANCELED; success sends the token's value and a failure
                // wraps the SDK exception.
                YandexAuthResult.Cancelled -> socialNetworkListener?.onResult(this, null, FensaVikError(BaseErrorType.ERROR_CANCELED))
            }
        }
    }

    override fun logout() {}

    override fun onCreate(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    override fun updateConfigData() {
        // Re-reads the same flag the initializer used.
        enabled = socialNetworkConfig.getYandexEnabled(false)
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * Matches Platform101XPSNType.YANDEX.type.
     */
    override fun getProvider(): String = "yandex"
}
