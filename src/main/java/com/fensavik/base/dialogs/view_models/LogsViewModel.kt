/*
 * Holds a logs dialog's accept, cancel and dismiss callbacks, which stay no-ops until the host
 * assigns them.
 */
package com.fensavik.base.dialogs.view_models

import androidx.lifecycle.ViewModel
import com.fensavik.base.dialogs.DialogsUtils

internal class LogsViewModel : ViewModel() {

    var dialogsUtils: DialogsUtils? = null

    var acceptAction: () -> Unit = {}
    var cancelAction: () -> Unit = {}

    var dismiss: () -> Unit = {}
}
