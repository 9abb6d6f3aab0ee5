/*
 * Holds the collaborators and callbacks for a license-agreement dialog. The host assigns the
 * nullable fields and dismiss, then the dialog invokes cancelAction or acceptAction.
 */
package com.fensavik.base.dialogs.view_models

import androidx.lifecycle.ViewModel
import com.fensavik.base.BaseConfig
import com.fensavik.base.Storage
import com.fensavik.base.analytics.AnalyticsManager
import com.fensavik.base.dialogs.DialogsUtils
import com.fensavik.utils.UtilsManager

class EulaViewModel: ViewModel() {

    var storage: Storage? = null
    var baseConfig: BaseConfig? = null
    var analyticsManager: AnalyticsManager? = null

    var authorizeListener: AuthorizeListener? = null
    var utilsManager: UtilsManager? = null
    var dialogsUtils: DialogsUtils? = null

    var dismiss: () -> Unit = {}

    // The returned action always closes the dialog after running the stored one
    var cancelAction: () -> Unit = {}
        get() = {
            field()
            dismiss()
        }

    /**
     * Closes the dialog first, then stores acceptance under LICENSE_ACCEPTED_KEY, tracks the event
     * and calls the listener with true; each null collaborator is skipped through a safe call.
     */
    val acceptAction: () -> Unit = {
        dismiss()
        storage?.saveBoolean(LICENSE_ACCEPTED_KEY, true)
        analyticsManager?.track("sdk_eula_accepted", null)
        authorizeListener?.doAuthorizeAction(true)
    }

    interface AuthorizeListener {
        fun doAuthorizeAction(isFirstAppLaunch: Boolean)
    }

    companion object {
        const val EULA_DIALOG_AUTHORIZE_ACTION = "eula_dialog_authorize_action_tag"
        const val LICENSE_ACCEPTED_KEY = "com.fensavik.sdk.license_accepted_key"
    }

}
