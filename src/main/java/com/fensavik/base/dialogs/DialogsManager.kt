/*
 * Shows the SDK's dialogs as DialogFragments on the current AppCompatActivity and gives each one
 * its callbacks through an activity-scoped ViewModel. Each show method posts to the UI thread and
 * creates the fragment. It records the fragment in the shared DialogsUtils array under its
 * DialogType ordinal, then adds it with a state-loss-tolerant commit. Finally it runs the
 * transaction at once and fills the matching ViewModel. Dismiss and visibility checks read that
 * array, which keeps the last fragment created for each type.
 */
package com.fensavik.base.dialogs

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.fensavik.api.results_listeners.SendUserLogResultListener
import com.fensavik.base.BaseConfig
import com.fensavik.base.Storage
import com.fensavik.base.analytics.AnalyticsManager
import com.fensavik.base.dialogs.enums.StateSendLogs
import com.fensavik.base.dialogs.fragments.EulaDialogFragment
import com.fensavik.base.dialogs.fragments.LogsDialogFragment
import com.fensavik.base.dialogs.fragments.SendLogsDialogFragment
import com.fensavik.base.dialogs.fragments.WarningDialogFragment
import com.fensavik.base.dialogs.view_models.EulaViewModel
import com.fensavik.base.dialogs.view_models.LogsViewModel
import com.fensavik.base.dialogs.view_models.SendLogsViewModel
import com.fensavik.base.dialogs.view_models.WarningViewModel
import com.fensavik.utils.UtilsManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DialogsManager @Inject constructor(
    private val baseConfig: BaseConfig,
    private val storage: Storage,
    private val analyticsManager: AnalyticsManager,
    private val utilsManager: UtilsManager,
    var activity: AppCompatActivity,
    private val dialogsUtils: DialogsUtils
) {

    /**
     * Repoints activity at the latest created, started or resumed AppCompatActivity so dialogs
     * attach to the one in front. Other Activity types are ignored, and destroy does not clear the
     * reference, so a dialog asked for while that activity is destroyed is dropped.
     */
    init {
        activity.application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? AppCompatActivity)?.let { this@DialogsManager.activity = it }
            }

            override fun onActivityStarted(activity: Activity) {
                (activity as? AppCompatActivity)?.let { this@DialogsManager.activity = it }
            }

            override fun onActivityResumed(activity: Activity) {
                (activity as? AppCompatActivity)?.let { this@DialogsManager.activity = it }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }
        })
    }

    fun showLogsFragment(
        acceptAction: () -> Unit,
        cancelAction: () -> Unit
    ) {
        // The receiver is fixed when this is called, but activity is read again inside the block.
        // The check and the transaction therefore use whichever activity is current when the block
        // runs.
        activity.runOnUiThread {
            // A destroyed activity cannot host a new fragment, so the request is dropped here, not
            // queued.
            if (activity.isDestroyed) return@runOnUiThread
            val fragment = LogsDialogFragment()
            // Overwrites any earlier logs fragment in this slot, so dismiss calls reach only the
            // newest one.
            dialogsUtils.dialogsFragment[DialogType.DIALOG_LOGS.ordinal] = fragment
            // The tag is DIALOG_TAG plus the class name, giving
            // com.fensavik.base.dialogs.LogsDialogFragment. commitAllowingStateLoss lets the add
            // go through even after the activity has saved its state.
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, DIALOG_TAG + fragment.javaClass.simpleName)
                .setReorderingAllowed(true)
                .commitAllowingStateLoss()
            // Runs the add now, within this same UI-thread task, before the ViewModel fields below
            // are set.
            activity.supportFragmentManager.executePendingTransactions()
            // The ViewModel is scoped to the activity, so one instance per activity holds the
            // actions. A second logs dialog on the same activity replaces the first one's actions.
            val model = ViewModelProvider(activity).get(LogsViewModel::class.java)
            model.acceptAction = acceptAction
            model.cancelAction = cancelAction
            model.dialogsUtils = dialogsUtils
        }
    }

    fun showWarningFragment(
        title: String,
        message: String
    ) {
        activity.runOnUiThread {
            if (activity.isDestroyed) return@runOnUiThread
            val fragment = WarningDialogFragment()
            dialogsUtils.dialogsFragment[DialogType.DIALOG_WARNING.ordinal] = fragment
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, DIALOG_TAG + fragment.javaClass.simpleName)
                .setReorderingAllowed(true)
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()
            val model = ViewModelProvider(activity).get(WarningViewModel::class.java)
            model.title = title
            model.message = message
            model.dialogsUtils = dialogsUtils
        }
    }

    fun showEulaFragment(
        authorizeListener: EulaViewModel.AuthorizeListener?,
        cancelAction: () -> Unit
    ) {
        activity.runOnUiThread {
            // Read from Storage under this key, which the auto-accept branch below also writes.
            val isLicenceAccepted = storage.loadBoolean("com.fensavik.sdk.license_accepted_key", false)
            // Skips the dialog when display is disabled, or when the licence is already accepted
            // and there is a listener to notify. For example, with display enabled, the licence
            // accepted and a null listener, the dialog is still shown again.
            if (!baseConfig.getEulaShowEnabled() || isLicenceAccepted && authorizeListener != null) {
                // An unaccepted licence is recorded as accepted only when display is disabled and
                // auto-accept is on. With auto-accept off nothing is saved, yet the listener below
                // is still called.
                if (!isLicenceAccepted && !baseConfig.getEulaShowEnabled() && baseConfig.getEulaAutoAccept()) {
                    storage.saveBoolean("com.fensavik.sdk.license_accepted_key", true)
                }
                // Called with false on every skip path, including when nothing was accepted.
                authorizeListener?.doAuthorizeAction(false)
                return@runOnUiThread
            }
            // This check comes after the skip branch, so skip paths notify the listener even
            // without a live activity.
            if (activity.isDestroyed) return@runOnUiThread
            val fragment = EulaDialogFragment()
            dialogsUtils.dialogsFragment[DialogType.DIALOG_EULA.ordinal] = fragment
            analyticsManager.track("sdk_eula_show", null)
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, DIALOG_TAG + fragment.javaClass.simpleName)
                .setReorderingAllowed(true).commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()
            val model = ViewModelProvider(activity).get(EulaViewModel::class.java)
            model.utilsManager = utilsManager
            model.analyticsManager = analyticsManager
            model.baseConfig = baseConfig
            model.storage = storage
            model.authorizeListener = authorizeListener
            model.cancelAction = cancelAction
            model.dialogsUtils = dialogsUtils
        }
    }

    fun showSendLogsDialog(
        sendAction: (SendUserLogResultListener) -> Unit,
        supportAction: () -> Unit
    ) {
        activity.runOnUiThread {
            if (activity.isDestroyed) return@runOnUiThread
            val fragment = SendLogsDialogFragment()
            dialogsUtils.dialogsFragment[DialogType.DIALOG_SEND_LOGS.ordinal] = fragment
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, DIALOG_TAG + fragment.javaClass.simpleName)
                .setReorderingAllowed(true)
                .commitAllowingStateLoss()
            activity.supportFragmentManager.executePendingTransactions()
            val model = ViewModelProvider(activity).get(SendLogsViewModel::class.java)
            // Reset to INIT on each show because the activity-scoped model can still hold the
            // state of an earlier send.
            model.stateSendLogs = StateSendLogs.INIT
            model.sendAction = sendAction
            model.supportAction = supportAction
            model.dialogsUtils = dialogsUtils
            model.utilsManager = utilsManager
        }
    }

    fun dismissDialogs() {
        for (dialogFragment in dialogsUtils.dialogsFragment) {
            // Only visible fragments are dismissed; hidden ones are left alone and no slot is
            // cleared.
            if (dialogFragment != null && dialogFragment.isVisible) {
                dialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    fun dismissCurrentDialog(dialogType: DialogType) {
        val dialogFragment = dialogsUtils.dialogsFragment[dialogType.ordinal]
        // Dismisses the recorded fragment whether or not it is visible; an empty slot does
        // nothing.
        dialogFragment?.dismissAllowingStateLoss()
    }

    fun isDialogShowing(dialogType: DialogType): Boolean {
        // Requires a visible fragment, not just a recorded one, so a slot still holding a
        // dismissed fragment reports false.
        return dialogsUtils.dialogsFragment.isNotEmpty() && dialogsUtils.dialogsFragment[dialogType.ordinal] != null && dialogsUtils.dialogsFragment[dialogType.ordinal]!!.isVisible
    }

    companion object {
        const val DIALOG_TAG = "com.fensavik.base.dialogs."
    }
}
