/*
 * Carries a warning dialog's title, message and dismiss callback for the host to fill in.
 */
package com.fensavik.base.dialogs.view_models

import androidx.lifecycle.ViewModel
import com.fensavik.base.dialogs.DialogsUtils

internal class WarningViewModel : ViewModel() {

    var dialogsUtils: DialogsUtils? = null

    var title = ""
    var message = ""

    var dismiss: () -> Unit = {}
}
