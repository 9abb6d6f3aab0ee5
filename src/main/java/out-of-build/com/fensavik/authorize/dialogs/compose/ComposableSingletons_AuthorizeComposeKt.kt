package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fensavik.authorize.R
import com.fensavik.base.nonScaledSp

internal object ComposableSingletons_AuthorizeComposeKt {
  val lambda_2: @Composable RowScope.() -> Unit = @Composable {
    var painter: Painter = painterResource(id = R.mipmap.fb_logo)
    var contentDescription = "facebook auth"
    Image(
      painter = painter,
      contentDescription = contentDescription
    )
    // The 12 dp start padding on the label is the only gap after the logo.
    var text = stringResource(id = R.string.continue_with_fb)
    var lineheight = 15.nonScaledSp
    var fontSize = 15.nonScaledSp
    Text(
      text = text,
      modifier = Modifier.padding(
        start = 12.dp
      ),
      color = Color.White,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  /**
   * Weight 1 makes the label take the width left in the row after its siblings, so TextAlign.End
   * pushes it to the row's right edge; without the weight the text wraps its content and the
   * alignment has no visible effect.
   */
  val lambda_3: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.cancel)
    var lineheight = 12.nonScaledSp
    var fontSize = 12.nonScaledSp
    var textAlign: TextAlign = TextAlign.End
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

}
