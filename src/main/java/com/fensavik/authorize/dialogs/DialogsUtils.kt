/*
 * Holds an injected array of dialog fragments for shared use, plus a divider color converted once
 * to an ARGB int.
 */
package com.fensavik.authorize.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.DialogFragment
import javax.inject.Inject

class DialogsUtils @Inject constructor(
    val dialogsFragment: Array<DialogFragment?>
) {

    companion object {
        val navigationBarDividerColor = Color(0xFFEAEEF5).toArgb()
    }
}
