package com.fensavik.base.dialogs

import androidx.compose.ui.unit.dp

/**
 * The log and EULA dialogs and the width warning all use the same 320.dp minimum.
 */
object Dimens {

    // Log dialog
    val log_dialog_min_width = 320.dp
    val log_dialog_margin = 8.dp

    val shadow_height = 6.dp

    //Eula dialog
    val eula_dialog_min_width = 320.dp
    val eula_licence_margin = 8.dp

    // Min width warning
    val min_width_warning = 320.dp

    //Platform 101xp toast
    val p101xp_bg_toast_radius = 5.dp
}
