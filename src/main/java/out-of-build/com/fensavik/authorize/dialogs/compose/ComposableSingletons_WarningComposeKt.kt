package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.fensavik.authorize.R
import com.fensavik.base.nonScaledSp

internal object ComposableSingletons_WarningComposeKt {
  /**
   * Fixed white text, not a theme colour, so it does not change with the colour scheme.
   */
  val lambda_1: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.bind_101xp)
    var lineheight = 15.nonScaledSp
    var fontSize = 15.nonScaledSp
    Text(
      text = text,
      color = Color.White,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  /**
   * Weight 1 with TextAlign.Left makes the label fill the leftover row width and sit at its left
   * edge even in right-to-left layouts, unlike TextAlign.Start.
   */
  val lambda_2: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.exit_logout)
    var lineheight = 13.nonScaledSp
    var fontSize = 13.nonScaledSp
    var textAlign: TextAlign = TextAlign.Left
    Text(
      text = text,
      modifier = Modifier.weight(
        weight = 1F
      ),
      color = MaterialTheme.colorScheme.onPrimary,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight
    )
  }

  val lambda_3: @Composable RowScope.() -> Unit = @Composable {
    // the resolved string is not shown; the button keeps a fixed label
    var text = stringResource(id = R.string.cancel)
    text = "OK"
    var lineheight = 15.nonScaledSp
    var fontSize = 15.nonScaledSp
    Text(
      text = text,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

}
