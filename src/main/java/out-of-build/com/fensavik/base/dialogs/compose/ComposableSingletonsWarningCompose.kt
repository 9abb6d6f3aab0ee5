/*
 * Keeps the OK button label and a warning screen lambda as reusable composable values for the
 * warning dialog.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.base.R
import com.fensavik.base.getNonScaledSp
import com.fensavik.base.dialogs.view_models.WarningViewModel

internal object `ComposableSingletons$WarningComposeKt` {
  /**
   * A fixed title and message are set on the view model every time this lambda composes, before
   * the model is passed to WarningFragmentCompose. Any earlier title or message on that instance
   * is replaced.
   */
  internal val `lambda$-794776402`: @Composable () -> Unit = {
    val viewModel: WarningViewModel = viewModel()
    viewModel.setTitle("title")
    viewModel.setMessage("warning message")
    WarningFragmentCompose(viewModel)
  }

  internal val `lambda$828959355`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ok_button),
        fontSize = getNonScaledSp(15),
        lineHeight = getNonScaledSp(15),
    )
  }
}
