/*
 * Keeps the yes and no button labels and the logs screen content as reusable composable values.
 * The two RowScope lambdas fit a button's content slot, and both labels use getNonScaledSp(15) for
 * font size and line height.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.base.R
import com.fensavik.base.getNonScaledSp
import com.fensavik.base.dialogs.view_models.LogsViewModel

internal object `ComposableSingletons$LogsComposeKt` {
  internal val `lambda$-1055110954`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.yes_button),
        fontSize = getNonScaledSp(15),
        lineHeight = getNonScaledSp(15),
    )
  }

  /**
   * Each composition looks up LogsViewModel from the current ViewModelStoreOwner, so repeated
   * calls under one owner get the same instance.
   */
  internal val `lambda$-1291936976`: @Composable () -> Unit = {
    val viewModel: LogsViewModel = viewModel()
    LogsFragmentCompose(viewModel)
  }

  internal val `lambda$-2127986035`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.no_button),
        fontSize = getNonScaledSp(15),
        lineHeight = getNonScaledSp(15),
    )
  }
}
