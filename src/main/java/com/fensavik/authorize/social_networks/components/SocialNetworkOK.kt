/*
 * Signs in through the OK SDK: each authorize builds the SDK instance from the configured app id
 * and key and requests authorization with the configured redirect URL. The reply reaches an inline
 * OkListener that makes one onResult call. isEnabled reads the config on every call, so
 * updateConfigData has nothing to refresh. Each SocialFunction member returns false or does
 * nothing.
 */
package com.fensavik.authorize.social_networks.components

import android.app.Activity
import android.content.Context
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.social_networks.SocialNetworkConfig
import com.fensavik.authorize.social_networks.interfaces.SocialFunction
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.base.BaseManager
import com.fensavik.base.error.FensaVikError
import org.json.JSONObject
import ru.ok.android.sdk.OkListener
import ru.ok.android.sdk.Odnoklassniki
import javax.inject.Inject
import javax.inject.Singleton

/**
 * OK (Odnoklassniki) sign-in; on when the config gives the OK application id and key. The OK
 * token goes to the listener. Group, posts and invites are not offered for OK.
 */
@Singleton
class SocialNetworkOK @Inject constructor(
    private val context: Context,
    private val socialNetworkConfig: SocialNetworkConfig,
    private val baseManager: BaseManager?,
    private val dialogsManager: DialogsManager
) : SocialNetwork, SocialFunction {

    /**
     * Set by setSocialNetworkListener; until then results are dropped.
     */
    private var socialNetworkListener: SocialNetworkListener? = null

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
    }

    override fun authorize() {
        // With either value empty it returns with no listener call.
        if (!isEnabled()) return
        // The instance is created on every authorize, so it always uses the current config values.
        Odnoklassniki.createInstance(context, socialNetworkConfig.getOkAppId(), socialNetworkConfig.getOkAppKey())
            .requestAuthorization(dialogsManager.activity, socialNetworkConfig.getOkAppRedirectUrl(), object : OkListener {
                override fun onSuccess(json: JSONObject) {
                    // The token is the access_token field of the SDK's JSON reply.
                    socialNetworkListener?.onResult(this@SocialNetworkOK, json.getString("access_token"), null)
                }

                override fun onError(error: String?) {
                    // The SDK's error text can be null, and the message then ends in null.
                    socialNetworkListener?.onResult(this@SocialNetworkOK, null, FensaVikError(Exception("OK sign-in error: $error")))
                }
            })
    }

    override fun logout() {}

    override fun onCreate(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    override fun updateConfigData() {}

    /**
     * Example: an app id with an empty key gives false.
     */
    override fun isEnabled(): Boolean = socialNetworkConfig.getOkAppId().isNotEmpty() && socialNetworkConfig.getOkAppKey().isNotEmpty()

    /**
     * Matches Platform101XPSNType.OK.type.
     */
    override fun getProvider(): String = "odnoklassniki"

    override fun isEnabledJoinToGroup(): Boolean = false

    override fun joinToGroup() {}

    override fun isEnabledSendPost(): Boolean = false

    override fun loadSNPosts() {}

    override fun sendPost(id: Int) {}

    override fun isEnabledInviteFriends(): Boolean = false

    override fun inviteFriendsShowDialog() {}

    /**
     * Makes no listener call, unlike Facebook's version.
     */
    override fun sendApplicationInvite() {}
}
