package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.fensavik.authorize.R
import com.fensavik.base.nonScaledSp

internal object ComposableSingletons_ProfileComposeKt {
  /**
   * maxLines = 1 keeps the label on one line; a longer translation is cut at the edge instead of
   * wrapping.
   */
  val lambda_1: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.bind_sn)
    var fontSize = 12.nonScaledSp
    var textAlign: TextAlign = TextAlign.Center
    var lineheight = 12.nonScaledSp
    Text(
      text = text,
      color = Color.White,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight,
      maxLines = 1
    )
  }

  val lambda_2: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.enter_to_another_account)
    var fontSize = 12.nonScaledSp
    var textAlign: TextAlign = TextAlign.Center
    var lineheight = 12.nonScaledSp
    Text(
      text = text,
      color = MaterialTheme.colorScheme.tertiary,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight,
      maxLines = 1
    )
  }

  /**
   * Unlike lambda_1, this label takes weight 1 and full width, so it shares the row with its
   * siblings and centres within its share; with no line limit, long text wraps at 10 sp.
   */
  val lambda_3: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.bind_sn)
    var fontSize = 10.nonScaledSp
    var textAlign: TextAlign = TextAlign.Center
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      modifier = Modifier.weight(
        weight = 1F
      ).fillMaxWidth(),
      color = Color.White,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight
    )
  }

  val lambda_4: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.enter_to_another_account)
    // Font size is 8 while line height stays 10, the same line height as the lambda_3 label.
    var fontSize = 8.nonScaledSp
    var textAlign: TextAlign = TextAlign.Center
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      modifier = Modifier.weight(
        weight = 1F
      ).fillMaxWidth(),
      color = MaterialTheme.colorScheme.tertiary,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight
    )
  }

  val lambda_5: @Composable RowScope.() -> Unit = @Composable {
    // uppercase() runs on the resolved, possibly translated text and uses Kotlin's
    // locale-independent rules, so language-specific casing such as the Turkish dotted i is not
    // applied. lambda_6 to lambda_9 do the same.
    var text = stringResource(id = R.string.eula_btn_text).uppercase()
    var fontSize = 10.nonScaledSp
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      color = MaterialTheme.colorScheme.onPrimary,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_6: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.collect_logs).uppercase()
    var fontSize = 10.nonScaledSp
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      color = MaterialTheme.colorScheme.onPrimary,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_7: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.report).uppercase()
    var fontSize = 10.nonScaledSp
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      color = MaterialTheme.colorScheme.onPrimary,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_8: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.btn_delete_account).uppercase()
    var fontSize = 10.nonScaledSp
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      color = MaterialTheme.colorScheme.onPrimary,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_9: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.logout).uppercase()
    var fontSize = 10.nonScaledSp
    var lineheight = 10.nonScaledSp
    Text(
      text = text,
      color = MaterialTheme.colorScheme.onPrimary,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  /**
   * A fixed literal rather than a string resource, so this label reads the same in every locale.
   */
  val lambda_10: @Composable RowScope.() -> Unit = @Composable {
    var text = "OK"
    var lineheight = 15.nonScaledSp
    var fontSize = 15.nonScaledSp
    Text(
      text = text,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  /**
   * No RowScope receiver, so this content fits any slot but cannot use Modifier.weight; its colour
   * is set explicitly to onSurface.
   */
  val lambda_11: @Composable () -> Unit = @Composable {
    var color = MaterialTheme.colorScheme.onSurface
    var text = stringResource(id = R.string.eula_browser_alert_text)
    var lineheight = 15.nonScaledSp
    var fontSize = 15.nonScaledSp
    Text(
      text = text,
      color = color,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  /**
   * These four button labels use plain sp, which Compose multiplies by the user's font-scale
   * setting, unlike the nonScaledSp values used by every other label here.
   */
  val lambda_12: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.ok_button)
    var fontSize = 15.sp
    var lineheight = 15.sp
    Text(
      text = text,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_13: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.cancel)
    var fontSize = 15.sp
    var lineheight = 15.sp
    Text(
      text = text,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_14: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.yes_button)
    var fontSize = 15.sp
    var lineheight = 15.sp
    Text(
      text = text,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  val lambda_15: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.no_button)
    var fontSize = 15.sp
    var lineheight = 15.sp
    Text(
      text = text,
      fontSize = fontSize,
      lineHeight = lineheight
    )
  }

  /**
   * Weight 1 gives this label the row width left after its siblings, and TextAlign.Center centres
   * it within that space; lambda_17 is laid out the same way.
   */
  val lambda_16: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.character_delete_button)
    var fontSize = 13.nonScaledSp
    var lineheight = 13.nonScaledSp
    var textAlign: TextAlign = TextAlign.Center
    Text(
      text = text,
      modifier = Modifier.weight(
        weight = 1F
      ),
      color = MaterialTheme.colorScheme.tertiary,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight
    )
  }

  val lambda_17: @Composable RowScope.() -> Unit = @Composable {
    var text = stringResource(id = R.string.account_delete_button)
    var fontSize = 13.nonScaledSp
    var lineheight = 13.nonScaledSp
    var textAlign: TextAlign = TextAlign.Center
    Text(
      text = text,
      modifier = Modifier.weight(
        weight = 1F
      ),
      color = MaterialTheme.colorScheme.tertiary,
      fontSize = fontSize,
      textAlign = textAlign,
      lineHeight = lineheight
    )
  }

}
