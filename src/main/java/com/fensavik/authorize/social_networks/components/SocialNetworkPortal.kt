/*
 * Opens portal sign-in by handing this object and its helpers to the activity-scoped
 * PortalAuthorizeViewModel and adding PortalAuthorizeDialogFragment. The answer comes back through
 * onActivityResult, which reacts only to REQUEST_CODE. It is always enabled, with no config to
 * refresh, and logout and the lifecycle hooks do nothing.
 */
package com.fensavik.authorize.social_networks.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.dialogs.fragments.PortalAuthorizeDialogFragment
import com.fensavik.authorize.dialogs.view_models.PortalAuthorizeViewModel
import com.fensavik.authorize.social_networks.interfaces.SocialNetwork
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkActivityResult
import com.fensavik.authorize.social_networks.interfaces.SocialNetworkListener
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.Storage
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.utils.UtilsManager
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Portal (e-mail) sign-in: the portal's web page in PortalAuthorizeDialogFragment; its redirect
 * comes back as REQUEST_CODE with the token JSON, which goes to the listener as it is.
 */
@Singleton
class SocialNetworkPortal @Inject constructor(
    @Named("clientId") private val clientId: String,
    private val utilsManager: UtilsManager,
    private val storage: Storage,
    private val context: Context,
    private val dialogsManager: DialogsManager,
    private val tokenManager: TokenManager
) : SocialNetwork, SocialNetworkActivityResult {

    /**
     * Set by setSocialNetworkListener; onActivityResult reports through it.
     */
    private var socialNetworkListener: SocialNetworkListener? = null

    override fun setSocialNetworkListener(listener: SocialNetworkListener) {
        socialNetworkListener = listener
    }

    override fun authorize() {
        // Both the view model store and the fragment manager come from this activity.
        val activity = dialogsManager.activity
        // ViewModelProvider access and fragment transactions belong on the main thread, and
        // authorize may be called from another thread.
        activity.runOnUiThread {
            // Scoped to the activity, so a fragment asking this activity's provider gets this same
            // instance with the fields set below.
            with(ViewModelProvider(activity)[PortalAuthorizeViewModel::class.java]) {
                // Gives the dialog's view model a way back to this network.
                socialNetworkPortal = this@SocialNetworkPortal
                utilsManager = this@SocialNetworkPortal.utilsManager
                storage = this@SocialNetworkPortal.storage
                clientId = this@SocialNetworkPortal.clientId
                // True when a user is already logged in, so the dialog runs as binding an account
                // rather than a first sign-in.
                isBinding = tokenManager.isLoggedIn
            }
            // The tag is DialogsManager.DIALOG_TAG plus the fragment's simple class name;
            // commitAllowingStateLoss does not throw after the activity state was saved, but the
            // dialog can then be lost.
            activity.supportFragmentManager.beginTransaction()
                .add(PortalAuthorizeDialogFragment(), "${DialogsManager.DIALOG_TAG}${PortalAuthorizeDialogFragment::class.java.simpleName}")
                .commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes return silently, so other networks' results pass through untouched.
        if (requestCode != REQUEST_CODE) return
        val token = data?.getStringExtra(PortalAuthorizeViewModel.EXTRA_TOKEN)
        // Needs both RESULT_OK and the token extra; RESULT_OK with no extra still ends as
        // cancelled.
        if (resultCode == Activity.RESULT_OK && token != null) {
            socialNetworkListener?.onResult(this, token, null)
        } else {
            socialNetworkListener?.onResult(this, null, FensaVikError(BaseErrorType.ERROR_CANCELED))
        }
    }

    override fun logout() {}

    override fun onCreate(activity: Activity) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}

    override fun updateConfigData() {}

    /**
     * authorize does not check this either, so portal sign-in cannot be turned off here.
     */
    override fun isEnabled(): Boolean = true

    override fun getProvider(): String = SN_PROVIDER

    companion object {
        const val SN_PROVIDER = "portal101xp"
        /**
         * The request code that onActivityResult compares against.
         */
        const val REQUEST_CODE = 13304
    }
}
