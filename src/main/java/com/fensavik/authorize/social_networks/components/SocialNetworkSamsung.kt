/*
 * Starts Samsung account sign-in from the dialogs manager's activity and turns the callback into
 * one listener call with either the token or an error. The enabled flag is worked out at
 * construction and again only in updateConfigData. Logout and the lifecycle hooks do nothing here.
 */
package com.fensavik.authorize.social_networks.components

import android.app.Activity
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
import com.samsung.android.sdk.account.SamsungAccountClient
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Samsung account sign-in, in the Galaxy Store's build when the config turns it on. The Samsung access token goes to the listener.
 */
@Singleton
class SocialNetworkSamsung @Inject constructor(
    private val socialNetworkConfig: SocialNetworkConfig,
    private val dialogManager: DialogsManager,
    private val baseManager: BaseManager?,
    private val authorizeListener: AuthorizeListener?,
    private val storage: Storage,
    private val storeType: StoreType
) : SocialNetwork {

    /**
     * Set by setSocialNetworkListener; until then authorize results are dropped.
     */
    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * Needs both the config flag and the Samsung store type; other store builds keep it off.
     */
    private var enabled = socialNetworkConfig.getSamsungEnabled(false) && storeType == StoreType.SAMSUNG

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
    }

    override fun authorize() {
        // When disabled it returns with no listener call at all.
        if (!isEnabled()) return
        SamsungAccountClient(dialogManager.activity).signIn { token, exception ->
            when {
                // The token wins over an exception, and neither one counts as a cancel.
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

    override fun updateConfigData() {
        // Same rule as the initializer, re-read from the current config.
        enabled = socialNetworkConfig.getSamsungEnabled(false) && storeType == StoreType.SAMSUNG
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * Matches Platform101XPSNType.SAMSUNG.type.
     */
    override fun getProvider(): String = "samsung"
}
