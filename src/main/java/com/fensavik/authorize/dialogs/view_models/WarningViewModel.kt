/*
 * Carries the settings for a warning dialog: which warning to show, guest-authorise by default,
 * and the bind, exit, cancel and dismiss actions, each a no-op until the caller assigns it.
 */
package com.fensavik.authorize.dialogs.view_models

import androidx.lifecycle.ViewModel
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import com.fensavik.authorize.dialogs.DialogsUtils

internal class WarningViewModel: ViewModel() {

    public var type: AuthorizeWarningType = AuthorizeWarningType.GUEST_AUTHORISE_WARNING
    public var bindAction: () -> Unit = {}
    public var exitAction: () -> Unit = {}
    public var cancelAction: () -> Unit = {}
    public var dismissDialog: () -> Unit = {}

    public var dialogsUtils: DialogsUtils? = null
}
