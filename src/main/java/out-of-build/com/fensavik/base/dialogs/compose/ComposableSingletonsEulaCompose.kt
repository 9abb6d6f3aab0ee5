/*
 * Holds four composable lambdas as singleton values, so the EULA dialogs can pass the same content
 * object each time instead of building a new lambda on every composition. Two RowScope lambdas
 * draw button labels, one plain lambda draws the browser alert text, and one builds the EULA
 * warning screen from a view model and a navigation controller.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fensavik.base.R
import com.fensavik.base.getNonScaledSp
import com.fensavik.base.dialogs.view_models.EulaViewModel

internal object `ComposableSingletons$EulaComposeKt` {
  /**
   * Font size and line height both come from getNonScaledSp(15), so each line is given no more
   * height than the text size.
   */
  internal val `lambda$-1120599635`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.eula_browser_alert_text),
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = getNonScaledSp(15),
        lineHeight = getNonScaledSp(15),
    )
  }

  internal val `lambda$1199786266`: @Composable RowScope.() -> Unit = {
    Text(
        text = "OK",
        fontSize = getNonScaledSp(15),
        lineHeight = getNonScaledSp(15),
    )
  }

  /**
   * viewModel() returns the EulaViewModel held by the current ViewModelStoreOwner, and
   * rememberNavController keeps one controller across recompositions.
   */
  internal val `lambda$375770274`: @Composable () -> Unit = {
    val viewModel: EulaViewModel = viewModel()
    EulaWarningCompose(viewModel, rememberNavController())
  }

  internal val `lambda$-1812861399`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.eula_read_text),
        color = MaterialTheme.colorScheme.onSecondary,
        fontSize = getNonScaledSp(12),
        textAlign = TextAlign.Center,
        lineHeight = getNonScaledSp(12),
        fontWeight = FontWeight.Bold,
    )
  }
}
