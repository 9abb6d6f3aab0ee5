/*
 * Keeps the support button label and two screen lambdas as reusable composable values. Both plain
 * lambdas fetch a SendLogsViewModel and render SendLogsFragmentCompose in the same way.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.base.R
import com.fensavik.base.getNonScaledSp
import com.fensavik.base.dialogs.view_models.SendLogsViewModel

internal object `ComposableSingletons$SendLogsComposeKt` {
  /**
   * Font size and line height both use getNonScaledSp(14), one step below the 15 used for the
   * button labels in the other dialogs.
   */
  internal val `lambda$283222728`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.send_logs_support_button),
        fontSize = getNonScaledSp(14),
        lineHeight = getNonScaledSp(14),
    )
  }

  internal val `lambda$-678162640`: @Composable () -> Unit = {
    val viewModel: SendLogsViewModel = viewModel()
    SendLogsFragmentCompose(viewModel)
  }

  internal val `lambda$-1148692141`: @Composable () -> Unit = {
    val viewModel: SendLogsViewModel = viewModel()
    SendLogsFragmentCompose(viewModel)
  }
}
