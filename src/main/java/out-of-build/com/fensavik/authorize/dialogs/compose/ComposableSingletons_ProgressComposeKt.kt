package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fensavik.authorize.R
import com.fensavik.base.nonScaledSp

internal object ComposableSingletons_ProgressComposeKt {
  /**
   * fillMaxSize with centred arrangement and alignment places the label and spinner as one block
   * in the middle of whatever space the caller gives.
   */
  val lambda_1: @Composable () -> Unit = @Composable {
    var modifier: Modifier = Modifier.fillMaxSize()
    var verticalArrangement: Arrangement.Vertical = Arrangement.Center
    var horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
    Column(
      modifier = modifier,
      verticalArrangement = verticalArrangement,
      horizontalAlignment = horizontalAlignment
    ) {
      var text = stringResource(id = R.string.loading)
      modifier = Modifier.padding(
        top = 8.dp,
        bottom = 8.dp
      )
      var color = MaterialTheme.colorScheme.onTertiary
      var fontWeight = FontWeight.Bold
      var lineheight = 18.nonScaledSp
      var fontSize = 18.nonScaledSp
      var textAlign: TextAlign = TextAlign.Center
      Text(
        text = text,
        modifier = modifier,
        color = color,
        fontWeight = fontWeight,
        textAlign = textAlign,
        fontSize = fontSize,
        lineHeight = lineheight
      )
      // The modifier and color variables are reassigned only after the Text call, so the label
      // keeps its padding and onTertiary colour while the indicator gets the 64 dp width and
      // surfaceVariant.
      modifier = Modifier.width(
        width = 64.dp
      )
      color = MaterialTheme.colorScheme.surfaceVariant
      CircularProgressIndicator(
        modifier = modifier,
        color = color
      )
    }
  }

  val lambda_2: @Composable () -> Unit = @Composable {
    ProgressCompose()
  }

}
