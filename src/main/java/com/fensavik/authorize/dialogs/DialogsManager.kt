/*
 * Adds dialog fragments for the authorize, profile, progress, invite and warning screens to the
 * AppCompatActivity most recently created, started or resumed, which it tracks through application
 * lifecycle callbacks. Each show method moves to the UI thread and skips a destroyed activity. It
 * then records the new fragment in the array slot at its DialogType ordinal, commits and executes
 * the add at once, and fills the activity-scoped view model with listeners and collaborators. The
 * dismiss and query methods read that same array. The progress dialog is also kept in its own
 * field, so repeated show calls add it only once. setSnManager has to run before
 * showAuthorizeDialogs for the authorize view model to get a social network manager.
 */
package com.fensavik.authorize.dialogs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.fensavik.authorize.AuthorizeListener
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.account.AccountManager
import com.fensavik.authorize.dialogs.actions_listener.AuthorizeActionsListener
import com.fensavik.authorize.dialogs.actions_listener.ProfileActionsListener
import com.fensavik.authorize.dialogs.actions_listener.WarningActionsListener
import com.fensavik.authorize.dialogs.fragments.AuthorizeDialogFragment
import com.fensavik.authorize.dialogs.fragments.InviteDialogFragment
import com.fensavik.authorize.dialogs.fragments.ProfileDialogFragment
import com.fensavik.authorize.dialogs.fragments.ProgressDialogFragment
import com.fensavik.authorize.dialogs.fragments.WarningDialogFragments
import com.fensavik.authorize.dialogs.view_models.AuthorizeViewModel
import com.fensavik.authorize.dialogs.view_models.InviteViewModel
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.authorize.dialogs.view_models.WarningViewModel
import com.fensavik.authorize.social_networks.SocialNetworkManager
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.authorize.support.SupportFunction
import com.fensavik.authorize.token.TokenManager
import com.fensavik.base.BaseManager
import com.fensavik.base.Storage
import com.fensavik.base.internal.StoreType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * dialogsFragment is indexed directly by DialogType.ordinal, so it needs a slot for every type
 * used here; each slot holds the last fragment added for that type and is overwritten by the next
 * show call. A null baseManager makes hideProgressDialog do nothing.
 */
@Singleton
class DialogsManager @Inject constructor(
    private val dialogsFragment: Array<DialogFragment?>,
    private val baseManager: BaseManager?,
    private val storage: Storage,
    private val tokenManager: TokenManager,
    private val accountManager: AccountManager,
    private val authorizeListener: AuthorizeListener?,
    private val storeType: StoreType,
    activity: AppCompatActivity,
    private val dialogsUtils: DialogsUtils
) {
    /**
     * Replaced by the lifecycle callbacks below, so dialogs are added to the newest
     * AppCompatActivity rather than the one passed in. A dialog asked for while that activity is
     * destroyed is dropped.
     */
    var activity = activity
    /**
     * Set only after the progress fragment's add has executed, and cleared on hide or dismiss; it
     * is what stops showProgressDialog from adding a second progress dialog.
     */
    private var progressDialogFragment: DialogFragment? = null
    /**
     * Stays null until setSnManager is called; showAuthorizeDialogs copies whatever it holds at
     * that moment.
     */
    private var socialNetworkManager: SocialNetworkManager? = null

    init {
        // Follow the current AppCompatActivity so dialogs are attached to the visible one
        activity.application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            // The as? cast with an early return leaves the tracked activity unchanged for
            // activities that are not AppCompatActivity.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                this@DialogsManager.activity = activity as? AppCompatActivity ?: return
            }

            // Started and resumed also update the reference, so returning to an existing activity
            // makes it the target again, not only creating a new one.
            override fun onActivityStarted(activity: Activity) {
                this@DialogsManager.activity = activity as? AppCompatActivity ?: return
            }

            override fun onActivityResumed(activity: Activity) {
                this@DialogsManager.activity = activity as? AppCompatActivity ?: return
            }

            // Pause, stop and destroy leave the reference alone, so it can point at a stopped or
            // destroyed activity; this is why each show method checks isDestroyed.
            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    fun showAuthorizeDialogs(
        authorizeActionsListener: AuthorizeActionsListener,
        isLoggedAsGuest: Boolean,
        asGuestEnabled: Boolean
    ) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so callers may be on any thread.
        activity.runOnUiThread {

            if (activity.isDestroyed) return@runOnUiThread
            val dialog = AuthorizeDialogFragment()
            dialogsFragment[DialogType.DIALOG_AUTHORIZE.ordinal] = dialog

            activity.supportFragmentManager.beginTransaction()
                .add(dialog, "$DIALOG_TAG${dialog::class.java.simpleName}")
                .setReorderingAllowed(true)
                .commitAllowingStateLoss()
            // Runs the commit now instead of on a later main-thread pass, so the fragment is
            // already added when the view model below is filled and when isAdded or isVisible is
            // checked later.
            activity.supportFragmentManager.executePendingTransactions()

            // ViewModelProvider(activity) gives one instance per class per activity, so a second
            // show reuses it and overwrites the previous values.
            with(ViewModelProvider(activity)[AuthorizeViewModel::class.java]) {
                this.authorizeListener = this@DialogsManager.authorizeListener
                this.authorizeActionsListener = authorizeActionsListener
                this.isLoggedAsGuest = isLoggedAsGuest
                this.asGuestEnabled = asGuestEnabled
                this.storage = this@DialogsManager.storage
                this.tokenManager = this@DialogsManager.tokenManager
                this.accountManager = this@DialogsManager.accountManager
                this.storeType = this@DialogsManager.storeType
                this.socialNetworkManager = this@DialogsManager.socialNetworkManager
                this.dialogsUtils = this@DialogsManager.dialogsUtils
                // Called last, after every field above has been assigned.
                createEnableMap()
                checkEnableMap()
            }
        }
    }

    /**
     * Example: a FACEBOOK entry of true becomes false with block = true and stays true with block
     * = false; an entry that is false or absent is never set to true, so unblocking cannot turn on
     * an entry that was off. runCatching swallows any exception from the update.
     */
    fun setBlockToAuthorizeDialog(block: Boolean) {
        activity.runOnUiThread {
            runCatching {
                with(ViewModelProvider(activity)[AuthorizeViewModel::class.java].socialEnabledMap) {
                    replace(Platform101XPSNType.FACEBOOK, this[Platform101XPSNType.FACEBOOK] == true && !block)
                }
            }
        }
    }

    fun showProfileDialogs(
        account: Account,
        support: SupportFunction,
        profileActionsListener: ProfileActionsListener
    ) {
        activity.runOnUiThread {
            if (activity.isDestroyed) return@runOnUiThread
            val dialog = ProfileDialogFragment()
            dialogsFragment[DialogType.DIALOG_MANAGED_AUTHORIZE.ordinal] = dialog

            activity.supportFragmentManager.beginTransaction()
                .add(dialog, "$DIALOG_TAG${dialog::class.java.simpleName}")
                .setReorderingAllowed(true)
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()

            with(ViewModelProvider(activity)[ProfileViewModel::class.java]) {
                this.account = account
                this.support = support
                this.profileActionsListener = profileActionsListener
                this.baseManager = this@DialogsManager.baseManager
                this.dialogsUtils = this@DialogsManager.dialogsUtils
                // Lets the profile dialog close the progress dialog through this manager, so the
                // field and array slot are cleared as well.
                dismissProgressDialog = {
                    hideProgressDialog()
                }
            }
        }
    }

    /**
     * Checked twice: the early return avoids posting when a progress dialog already exists, and
     * the check inside the block covers two calls that both posted before either ran.
     */
    fun showProgressDialog() {
        if (progressDialogFragment != null) return
        activity.runOnUiThread {
            if (progressDialogFragment != null) return@runOnUiThread
            if (activity.isDestroyed) return@runOnUiThread
            val dialog = ProgressDialogFragment()
            dialogsFragment[DialogType.DIALOG_PROGRESS.ordinal] = dialog

            activity.supportFragmentManager.beginTransaction()
                .add(dialog, "$DIALOG_TAG${dialog::class.java.simpleName}")
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()
            // Assigned after the add has executed, so the isAdded check in hideProgressDialog sees
            // an attached fragment.
            progressDialogFragment = dialog
        }
    }

    fun hideProgressDialog() {
        Log.d("101XP AUTHORIZATION", "hideProgressDialog")
        // Returns when no progress dialog is tracked or it is not added; with a null baseManager
        // or utilsManager, the safe calls skip the hide entirely.
        if (progressDialogFragment?.isAdded != true) return
        baseManager?.utilsManager?.launchOnUiThread {
            activity.runOnUiThread {
                // The window is hidden before the dismiss; clearing both the field and the array
                // slot lets the next showProgressDialog add a fresh fragment.
                progressDialogFragment?.dialog?.hide()
                progressDialogFragment?.dismissAllowingStateLoss()
                progressDialogFragment = null
                dialogsFragment[DialogType.DIALOG_PROGRESS.ordinal] = null
            }
        }
    }

    /**
     * snManager goes only to InviteViewModel and is separate from the field set by setSnManager.
     */
    fun showInviteDialog(snManager: SocialNetworkManager, cancelAction: () -> Unit) {
        activity.runOnUiThread {

            if (activity.isDestroyed) return@runOnUiThread
            val dialog = InviteDialogFragment()

            dialogsFragment[DialogType.DIALOG_INVITE.ordinal] = dialog

            activity.supportFragmentManager.beginTransaction()
                .add(dialog, "$DIALOG_TAG${dialog::class.java.simpleName}")
                .setReorderingAllowed(true)
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()
            with(ViewModelProvider(activity)[InviteViewModel::class.java]) {
                socialNetworkManager = snManager
                this.cancelAction = cancelAction
                dialogsUtils = this@DialogsManager.dialogsUtils
            }
        }
    }

    fun showWarningDialog(
        type: AuthorizeWarningType,
        warningActionsListener: WarningActionsListener?
    ) {
        activity.runOnUiThread {
            if (activity.isDestroyed) return@runOnUiThread
            val dialog = WarningDialogFragments()
            dialogsFragment[DialogType.DIALOG_WARNING.ordinal] = dialog

            activity.supportFragmentManager.beginTransaction()
                .add(dialog, "$DIALOG_TAG${dialog::class.java.simpleName}")
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()

            // A null listener turns all three actions into no-ops, because each lambda calls it
            // through a safe call.
            with(ViewModelProvider(activity)[WarningViewModel::class.java]) {
                this.type = type
                bindAction = {
                    warningActionsListener?.onBindYesClick()
                }
                cancelAction = {
                    warningActionsListener?.onCancelClick()
                }
                exitAction = {
                    warningActionsListener?.onExitClick()
                }
                dialogsUtils = this@DialogsManager.dialogsUtils
            }
        }
    }

    fun setSnManager(snManager: SocialNetworkManager) {
        socialNetworkManager = snManager
    }

    /**
     * Only visible fragments are dismissed, and their array slots keep the references;
     * isDialogShowing still returns false for them because it checks isVisible.
     */
    fun dismissDialogs() {
        dialogsFragment.forEach {
            if (it?.isVisible == true) {
                it.dialog?.hide()
                it.dismissAllowingStateLoss()
                if (it === progressDialogFragment) progressDialogFragment = null
            }
        }
    }

    /**
     * getOrNull turns an ordinal outside the array into a no-op; unlike dismissDialogs, this does
     * not hide the dialog window first.
     */
    fun dismissCurrentDialog(type: DialogType) {
        dialogsFragment.getOrNull(type.ordinal)?.let {
            if (it.isAdded && it.isVisible) {
                it.dismissAllowingStateLoss()
                if (it === progressDialogFragment) progressDialogFragment = null
            }
        }
    }

    /**
     * True only when the slot for the type holds a fragment that is visible; an empty array or an
     * empty slot gives false.
     */
    fun isDialogShowing(type: DialogType): Boolean {
        if (dialogsFragment.isNotEmpty() && dialogsFragment[type.ordinal] != null) {
            return dialogsFragment[type.ordinal]?.let { fragments ->
                fragments.isVisible == true
            } == true
        }
        return false
    }

    companion object {
        /**
         * Tags look like "com.fensavik.authorize.dialogs.ProgressDialogFragment" (prefix plus
         * class simple name).
         */
        const val DIALOG_TAG = "com.fensavik.authorize.dialogs."
    }
}
