/*
 * Starts Login with Amazon from the dialogs manager's activity and turns the SDK callback into
 * exactly one listener call, carrying either the token or an error. The enabled flag is worked out
 * at construction and again only in updateConfigData, so a config change counts once that method
 * has run. Logout and the lifecycle hooks do nothing here.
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
import com.fensavik.base.Storage
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.base.internal.StoreType
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Login with Amazon, in the Amazon store's build when the config turns it on. The Amazon access token goes to the listener.
 */
@Singleton
class SocialNetworkAmazon @Inject constructor(
    private val context: Context,
    private val socialNetworkConfig: SocialNetworkConfig,
    private val dialogManager: DialogsManager,
    private val baseManager: BaseManager?,
    private val authorizeListener: AuthorizeListener?,
    private val storage: Storage,
    private val storeType: StoreType,
    private val utilsManager: UtilsManager
) : SocialNetwork {

    /**
     * Set by setSocialNetworkListener; until then the safe calls in authorize drop every result.
     */
    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * Needs both the config flag and the Amazon store type, so with any other store type Amazon
     * stays off whatever the config says.
     */
    private var enabled = socialNetworkConfig.getAmazonEnabled(false) && storeType == StoreType.AMAZON

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
    }

    override fun authorize() {
        // When disabled it returns without calling the listener, so the caller gets no result at
        // all.
        if (!isEnabled()) return
        AuthorizationManager.authorize(dialogManager.activity) { token, exception ->
            when {
                // The token wins when both values arrive; an exception is reported only when no
                // token came, and neither one counts as a cancel.
                token != null -> socialNetworkListener?.onResult(this, token, null)
                exception != null -> socialNetworkListener?.onResult(this, null, FensaVikError(exception))
                else -> socialNetworkListener?.onResult(this, null, FensaVikError(BaseErrorType.ERROR_CANCELED))
            }
        }
    }

    override fun logout() {}

    override fun onCreate(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    /**
     * Same rule as the initializer; nothing else reads the config again, so isEnabled reflects the
     * config as of the last call here.
     */
    override fun updateConfigData() {
        enabled = socialNetworkConfig.getAmazonEnabled(false) && storeType == StoreType.AMAZON
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * Matches Platform101XPSNType.AMAZON.type.
     */
    override fun getProvider(): String = "amazon"
}
