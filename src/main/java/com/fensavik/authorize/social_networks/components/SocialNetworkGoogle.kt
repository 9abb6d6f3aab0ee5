/*
 * Runs Google Sign-In's silent sign-in from the dialogs manager's activity, asking for an ID token
 * for the configured web client id and for the e-mail. The enabled flag comes from checkEnabled,
 * at construction and in updateConfigData. Each completed task gives one onResult call.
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
import com.fensavik.base.error.FensaVikError
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Google sign-in; on with Play Services, the config flag and the server client id the ID token is
 * asked for. The ID token goes to the listener, and the account to achievements when they are on.
 */
@Singleton
class SocialNetworkGoogle @Inject constructor(
    private val context: Context,
    private val socialNetworkConfig: SocialNetworkConfig,
    private val dialogManager: DialogsManager,
    private val baseManager: BaseManager?,
    private val authorizeListener: AuthorizeListener?
) : SocialNetwork {

    private var socialNetworkListener: SocialNetworkListener? = null
    /**
     * Set at construction; later config changes apply only after updateConfigData.
     */
    private var enabled = checkEnabled()

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
    }

    override fun authorize() {
        if (!isEnabled()) return
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(socialNetworkConfig.getGoogleWebClientId())
            .requestEmail()
            .build()
        // silentSignIn shows no account picker; when it cannot sign in, the task fails and the
        // else branch reports that.
        GoogleSignIn.getClient(dialogManager.activity, options).silentSignIn().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val account = task.result
                // Achievements get the account before the listener hears the result, and only
                // while the config turns achievements on.
                if (socialNetworkConfig.getAchievementsOn()) authorizeListener?.setClientToAchievements(account)
                // The ID token is passed on as it is, so it can be null when none was issued.
                socialNetworkListener?.onResult(this, account.idToken, null)
            } else {
                // Falls back to a generic exception when the failed task carries none.
                socialNetworkListener?.onResult(this, null, FensaVikError(task.exception ?: Exception("Google sign-in failed")))
            }
        }
    }

    override fun logout() {}

    override fun onCreate(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    override fun updateConfigData() {
        enabled = checkEnabled()
    }

    override fun isEnabled(): Boolean = enabled

    override fun getProvider(): String = "google"

    /**
     * An exception from getGpEnabled counts as disabled; a flag that is true with an empty client
     * id also gives false.
     */
    private fun checkEnabled() =
        runCatching { socialNetworkConfig.getGpEnabled(true) }.getOrDefault(false) && socialNetworkConfig.getGoogleWebClientId().isNotEmpty()
}
