/*
 * Holds the state a profile dialog works from: the account shown, the pending delete kind (account
 * by default), and the collaborators and callbacks it needs. Both dismiss callbacks start as
 * no-ops until assigned. It holds no logic; whoever shows the dialog assigns and reads these
 * fields.
 */
package com.fensavik.authorize.dialogs.view_models

import androidx.lifecycle.ViewModel
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.dialogs.DeleteType
import com.fensavik.authorize.dialogs.DialogsUtils
import com.fensavik.authorize.dialogs.actions_listener.ProfileActionsListener
import com.fensavik.authorize.support.SupportFunction
import com.fensavik.base.BaseManager

internal class ProfileViewModel: ViewModel() {

    var profileActionsListener: ProfileActionsListener? = null
    var baseManager: BaseManager? = null
    var account: Account? = null
    var dismissDialog: () -> Unit = {}
    var typeDeleted: DeleteType = DeleteType.ACCOUNT
    var dialogsUtils: DialogsUtils? = null
    var support: SupportFunction? = null
    var dismissProgressDialog: () -> Unit = {}
}
