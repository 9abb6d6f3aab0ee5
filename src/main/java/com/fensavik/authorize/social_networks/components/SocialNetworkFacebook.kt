/*
 * Drives Facebook login through LoginManager and a private CallbackManager, and asks the Graph API
 * for friends. authorize registers loginCallback and starts the login; the SDK reply reaches
 * loginCallback once the host passes activity results to onActivityResult, which hands them to
 * callbackManager. Each of the callback's three outcomes ends in one onResult call. The SDK
 * application id and the enabled flag are both set in updateConfigData, which the init block runs
 * once at construction.
 */
package com.fensavik.authorize.social_networks.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.dialogs.actions_listener.WarningActionsListener
import com.fensavik.authorize.social_networks.SocialNetworkConfig
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.social_networks.interfaces.SocialFriendsFunction
import com.fensavik.authorize.social_networks.interfaces.SocialFunction
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkActivityResult
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.authorize.social_networks.interfaces.SocialWarning
import com.fensavik.base.BaseManager
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Facebook sign-in and the user's friends who play. Enabled when config holds the Facebook
 * application id and does not turn Facebook sign-in off. Facebook offers no wall posts, group or
 * friend invites to games.
 */
@Singleton
class SocialNetworkFacebook @Inject constructor(
    var context: Context,
    var socialNetworkConfig: SocialNetworkConfig,
    var dialogManager: DialogsManager,
    var baseManager: BaseManager?
) : SocialNetwork, SocialFunction, SocialFriendsFunction, SocialNetworkActivityResult, SocialWarning {

    /**
     * Set by setSocialNetworkListener; while it is null, login, friends and invite results are
     * dropped.
     */
    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * Created once for this singleton, so every authorize registers against the same manager that
     * onActivityResult feeds.
     */
    private val callbackManager = CallbackManager.Factory.create()
    private var enabled = false

    /**
     * A cancel becomes ERROR_CANCELED and an SDK failure is wrapped, so the listener always gets
     * either a token or an error.
     */
    private val loginCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            socialNetworkListener?.onResult(this@SocialNetworkFacebook, result.accessToken.token, null)
        }

        override fun onCancel() {
            socialNetworkListener?.onResult(this@SocialNetworkFacebook, null, FensaVikError(BaseErrorType.ERROR_CANCELED))
        }

        override fun onError(error: FacebookException) {
            socialNetworkListener?.onResult(this@SocialNetworkFacebook, null, FensaVikError(error))
        }
    }

    /**
     * Runs before any authorize so that FacebookSdk already holds the application id and enabled
     * is set.
     */
    init {
        updateConfigData()
    }

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        this.socialNetworkListener = listener
    }

    override fun authorize() {
        if (isEnabled().not()) {
            return
        }
        // Registered again on each authorize, with the same manager and the same callback object.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback)
        // Asks only for the read permissions in PERMISSIONS, from the dialogs manager's activity.
        LoginManager.getInstance().logInWithReadPermissions(dialogManager.activity, PERMISSIONS)
    }

    override fun logout() {
        // Skipped when disabled, which also affects the warning dialog's Yes path.
        if (isEnabled()) LoginManager.getInstance().logOut()
    }

    override fun onCreate(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    override fun updateConfigData() {
        val appId = socialNetworkConfig.getFacebookAppID()
        // The id is handed to the SDK even when it is empty or Facebook sign-in is off.
        FacebookSdk.setApplicationId(appId)
        // An empty id gives false whatever the flag says; a non-empty id with the flag off also
        // gives false.
        enabled = appId.isNotEmpty() && socialNetworkConfig.getFacebookAuthEnabled()
    }

    override fun isEnabled(): Boolean = enabled

    override fun getProvider(): String = SN_PROVIDER

    /**
     * Passes every result on unfiltered; callbackManager acts only on results for requests it
     * registered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The signed-in Facebook user's friends who play, with id, name and picture.
     */
    override fun getSocialFriends() {
        // Uses whatever access token the SDK holds right now; neither the enabled flag nor a
        // sign-in is checked here.
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken()) { objects, response ->
            response?.error?.let {
                socialNetworkListener?.onFriendsResult(null, FensaVikError(it))
                return@newMyFriendsRequest
            }
            // Null objects give a length of 0 and an empty list sent as success, so the !! below
            // only runs when objects is non-null.
            val friends = (0 until (objects?.length() ?: 0)).map { i ->
                val friend = objects!!.getJSONObject(i)
                // optString yields an empty string for a missing id or name; the picture URL is
                // null when any level of picture.data.url is missing.
                FensaVikSocialFriend(
                    friend.optString("id"),
                    friend.optString("name"),
                    friend.optJSONObject("picture")?.optJSONObject("data")?.optString("url")
                )
            }
            socialNetworkListener?.onFriendsResult(friends, null)
        }.executeAsync()
    }

    /**
     * Signed in again with the Facebook account of the current user: Yes picks another Facebook
     * account, otherwise the sign-in ends cancelled.
     */
    override fun showAuthorizeWarning() {
        // Yes, cancel and exit are the three outcomes; only Yes starts a new sign-in.
        dialogManager.showWarningDialog(AuthorizeWarningType.FACEBOOK_WARNING, object : WarningActionsListener {
            override fun onBindYesClick() {
                // Logging out first drops the current Facebook login before authorize starts
                // again; when disabled, both calls return and no result follows.
                logout()
                authorize()
            }

            override fun onCancelClick() {
                socialNetworkListener?.onResult(this@SocialNetworkFacebook, null, FensaVikError(BaseErrorType.ERROR_CANCELED))
            }

            // Closing the dialog counts the same as cancelling it.
            override fun onExitClick() {
                onCancelClick()
            }
        })
    }

    /**
     * None of the group, post or invite features is offered, so their actions are empty.
     */
    override fun isEnabledJoinToGroup(): Boolean = false

    override fun joinToGroup() {
    }

    override fun isEnabledSendPost(): Boolean = false

    override fun loadSNPosts() {
    }

    override fun sendPost(id: Int) {
        // Only logs; the listener hears nothing about the post.
        Log.d(LOG_TAG, "Facebook offers no wall posts, post $id not sent")
    }

    override fun isEnabledInviteFriends(): Boolean = false

    override fun inviteFriendsShowDialog() {
    }

    override fun sendApplicationInvite() {
        // Unlike the other stubs, this one answers the listener, with an error.
        socialNetworkListener?.onInviteResult(this, FensaVikError(Exception("Facebook offers no invites to games")))
    }

    companion object {
        const val SN_PROVIDER = "facebook"
        private const val LOG_TAG = "101XP AUTHORIZATION FACEBOOK"
        /**
         * Profile and friend list; the friends request depends on user_friends being granted.
         */
        private val PERMISSIONS = listOf("public_profile", "user_friends")
    }
}
