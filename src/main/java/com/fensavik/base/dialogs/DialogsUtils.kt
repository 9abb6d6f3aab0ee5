/*
 * Holds the shared dialog-fragment array for DialogsManager and provides the Compose pieces the
 * SDK dialogs use. These are a light and a dark colour scheme, chosen by the system theme, and a
 * text that shrinks its font until it fits its width.
 */
package com.fensavik.base.dialogs

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.fragment.app.DialogFragment

import javax.inject.Inject

/**
 * Wraps the array from BaseModule; each slot is indexed by DialogType ordinal and holds the last
 * fragment shown of that type.
 */
class DialogsUtils @Inject constructor(val dialogsFragment: Array<DialogFragment?>)

private val LightColorsScheme: ColorScheme = lightColorScheme(
    primary = Color(0xFFF9F5FE),
    onPrimary = Color.Black,
    secondary = Color(0xFF21C859),
    onSecondary = Color(0xFF7676F8),
    secondaryContainer = Color(0xFFEBE9F1),
    onSecondaryContainer = Color(0xFFDFE5E8),
    tertiary = Color(0xFF7676F8),
    onTertiary = Color(0xFF665D76),
    surface = Color.White,
    onSurface = Color(0xFF7C7B7F)
)

private val DarkColorsScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFF060A01),
    onPrimary = Color.White,
    secondary = Color(0xFF21C859),
    onSecondary = Color(0xFF7676F8),
    secondaryContainer = Color(0xFF191919),
    onSecondaryContainer = Color(0xFF201A17),
    tertiary = Color(0xFF7676F8),
    onTertiary = Color(0xFF99A289),
    surface = Color.Black,
    onSurface = Color(0xFF7C7B7F)
)

@Composable
fun AutoResizedText(
    text: String,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Unspecified
) {
    /**
     * Both states are remembered without keys. A later recomposition with new text starts from the
     * already reduced size, with readyToDraw already true.
     */
    var newFontSize by remember { mutableStateOf(fontSize) }
    var readyToDraw by remember { mutableStateOf(false) }
    val defaultFontSize = LocalTextStyle.current.fontSize

    Text(
        text = text,
        // Content is drawn only once the text fits its width
        modifier = modifier.drawWithContent {
            if (readyToDraw) drawContent()
        },
        color = color,
        fontSize = newFontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        onTextLayout = { result: TextLayoutResult ->
            if (result.didOverflowWidth) {
                // An unspecified size cannot be scaled, so the first shrink starts from the
                // ambient text style's size.
                if (newFontSize == TextUnit.Unspecified) {
                    newFontSize = defaultFontSize
                }

                // Each overflowing layout cuts the size by ten percent and triggers another
                // layout, so 20.sp becomes 18.sp, then 16.2.sp, until the width fits.
                newFontSize = newFontSize * 0.9f
            } else {
                readyToDraw = true
            }
        })
}

@Composable
fun SdkTheme(content: @Composable () -> Unit) {
    // Chosen from the system dark-mode setting each time this composes.
    val colors = if (!isSystemInDarkTheme()) LightColorsScheme else DarkColorsScheme

    MaterialTheme(
        colorScheme = colors,
        content = content
    )
}
