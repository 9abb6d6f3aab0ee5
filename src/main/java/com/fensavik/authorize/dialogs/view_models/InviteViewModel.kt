package com.fensavik.authorize.dialogs.view_models

import androidx.lifecycle.ViewModel
import com.fensavik.authorize.dialogs.DialogsUtils
import com.fensavik.authorize.social_networks.SocialNetworkManager

/**
 * ViewModel of the invite dialog
 *
 * STEPS:
 * 1) Fill class Variables(dialogsUtils, socialNetworkManager, dismissDialog, cancelAction)
 */
internal class InviteViewModel : ViewModel() {
    var dialogsUtils : DialogsUtils? = null
    var socialNetworkManager: SocialNetworkManager? = null
    /**
     * No-op defaults keep calls harmless until the dialog assigns real actions.
     */
    var dismissDialog: () -> Unit = {}

    var cancelAction: () -> Unit = {  }
}
