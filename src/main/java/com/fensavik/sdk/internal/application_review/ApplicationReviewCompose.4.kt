package com.fensavik.sdk.internal.application_review

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fensavik.base.nonScaledSp
import com.fensavik.sdk.R

// Result dialog shown after a review has been sent.
@Composable
fun ApplicationReviewResultCompose(model: ApplicationReviewViewModel) {

    // The gradient always stays under the skin bitmap, so it shows wherever the bitmap is
    // transparent or absent.
    val mainBackground = Brush.verticalGradient(
        listOf(
            MaterialTheme.colorScheme.surface,
            MaterialTheme.colorScheme.inverseSurface
        )
    )
    Card(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .wrapContentSize()
            .size(250.dp, 192.dp)
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp)
    ) {
        Column(
            modifier = Modifier
                .background(mainBackground, RoundedCornerShape(6.dp))
                .run {
                    // If no skin bitmap is available, the chain is returned unchanged. Otherwise
                    // the bitmap is painted on top of the gradient background set just before it.
                    model.baseManager?.skinManager?.getImageBitmap("p101xp_dialog_window_bg")?.let { bitmap ->
                        then(Modifier.paint(BitmapPainter(bitmap), contentScale = ContentScale.FillHeight))
                    } ?: this
                }
                .fillMaxSize()
                .padding(0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.feedback_result_title),
                modifier = Modifier.padding(start = 6.dp, top = 21.dp, end = 6.dp, bottom = 6.dp),
                color = model.baseManager?.skinManager?.getSkinColor("text_headline")
                    ?: MaterialTheme.colorScheme.onTertiary,
                fontSize = 20.nonScaledSp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 20.nonScaledSp,
            )

            Text(
                text = stringResource(R.string.feedback_result_text),
                modifier = Modifier.padding(start = 6.dp, top = 12.dp, end = 6.dp, bottom = 6.dp),
                color = model.baseManager?.skinManager?.getSkinColor("text_headline")
                    ?: MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.nonScaledSp,
                textAlign = TextAlign.Center,
                lineHeight = 16.nonScaledSp,
            )

            val buttonBackground = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colorScheme.onSurface,
                    MaterialTheme.colorScheme.inverseOnSurface
                )
            )
            // The same skin-or-theme fallback applies to the button text, but with "button_text"
            // and onPrimary.
            val buttonTextColor = model.baseManager?.skinManager?.getSkinColor("button_text")
                ?: MaterialTheme.colorScheme.onPrimary
            // Remembering the callback per model keeps the same onClick instance across
            // recompositions.
            val buttonCallback = remember(model) {
                {
                    // The dialog is dismissed before the log line, so the log records that the
                    // close request was made.
                    model.dismissDialog.invoke()
                    Log.d("101XP SDK", "Close request feedback result dialog.")
                }
            }
            val buttonModifier = Modifier
                .padding(top = 18.dp, bottom = 12.dp)
                .height(44.dp)
                .widthIn(min = 120.dp)
                .clip(RoundedCornerShape(6.dp))
            // Draws the skinned three-part button background, or the gradient if any part is missing.
            val buttonDrawing: DrawScope.() -> Unit = remember(model, buttonBackground) {
                {
                    // The bitmaps are looked up on every draw pass, not once when the lambda is
                    // remembered.
                    val leftPart = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_left_positive")
                    val centerPart = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_center_positive")
                    val rightPart = model.baseManager?.skinManager?.getImageBitmap("p101xp_button_right_positive")
                    // Any one missing part falls back to the whole gradient, so a partly skinned
                    // button is never drawn.
                    if (leftPart == null || centerPart == null || rightPart == null) {
                        drawRect(buttonBackground, size = size)
                    } else {
                        // Each part tiles horizontally (Repeated) and draws nothing beyond its own
                        // height (Decal), so the caps keep their bitmap width. For example, a 300
                        // px wide button with 24 px caps gets a center strip 252 px wide starting
                        // at x = 24.
                        drawRect(
                            brush = ShaderBrush(ImageShader(leftPart, TileMode.Repeated, TileMode.Decal)),
                            size = Size(leftPart.width.toFloat(), size.height),
                        )
                        drawRect(
                            brush = ShaderBrush(ImageShader(centerPart, TileMode.Repeated, TileMode.Decal)),
                            topLeft = Offset(leftPart.width.toFloat(), 0.0f),
                            size = Size(size.width - leftPart.width - rightPart.width, size.height)
                        )
                        drawRect(
                            brush = ShaderBrush(ImageShader(rightPart, TileMode.Repeated, TileMode.Decal)),
                            topLeft = Offset(size.width - rightPart.width, 0.0f),
                            size = Size(rightPart.width.toFloat(), size.height),
                        )
                    }
                }
            }

            TextButton(
                onClick = buttonCallback,
                modifier = buttonModifier.drawBehind(buttonDrawing),
            ) {
                Text(
                    text = "OK",
                    color = buttonTextColor,
                    fontSize = 16.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.nonScaledSp,
                )
            }
        }
    }

}
