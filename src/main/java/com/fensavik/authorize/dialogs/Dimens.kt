/*
 * Holds fixed dp values for dialog widths and margins, read as Dimens properties.
 */
package com.fensavik.authorize.dialogs

import androidx.compose.ui.unit.dp

object Dimens {
    val authorize_dialog_fixed_width = 320.dp

    val p101xp_eula_dialog_min_width = 300.dp
    val p101xp_eula_licence_margin = 8.dp

    val activity_horizontal_margin = 16.dp
}
