/*
 * Defines a light and a dark Material 3 color scheme and a SdkTheme composable that picks one from
 * the system dark-mode setting and wraps its content in MaterialTheme. The JvmName annotation
 * fixes the generated class name, so Java callers reach these members through DialogsUtilsKt.
 */
@file:JvmName("DialogsUtilsKt")

package com.fensavik.authorize.dialogs

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only the listed roles are set; every other role keeps the default that lightColorScheme
 * supplies.
 */
private val LightColorsScheme: ColorScheme = lightColorScheme(
    primary = Color(0xFFF9F5FE),
    onPrimary = Color(0xFF959398),
    surface = Color(0xFFF9F5FE),
    onSurface = Color.Black,
    onTertiary = Color(0xFF959398),
    onSecondary = Color(0xFF63686B),
    onSecondaryContainer = Color(0xFFDFE5E8),
    onPrimaryContainer = Color.White,
    surfaceVariant = Color(0xFF8155AB),
    secondary = Color(0xFF21C859),
    tertiary = Color(0xFF7676F8),
    onTertiaryContainer = Color(0xFF4B4A4D)
)

/**
 * As with the light scheme, unlisted roles fall back to the darkColorScheme defaults; onPrimary,
 * secondary and tertiary share the light values, while the other listed roles differ.
 */
private val DarkColorsScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFF060A01),
    onPrimary = Color(0xFF959398),
    surface = Color(0xFF060A01),
    onSurface = Color.White,
    onTertiary = Color(0xFF706863),
    onSecondary = Color(0xFF9C9794),
    onSecondaryContainer = Color(0xFF201A17),
    onPrimaryContainer = Color.Black,
    surfaceVariant = Color(0xFF7EAA54),
    secondary = Color(0xFF21C859),
    tertiary = Color(0xFF7676F8),
    onTertiaryContainer = Color(0xFF999999)
)

@Composable
fun SdkTheme(
    content: @Composable () -> Unit,
) {
    // Read on each composition, so the choice follows the system setting rather than any app-level
    // preference.
    val colors =
        if (isSystemInDarkTheme()) DarkColorsScheme else LightColorsScheme

    MaterialTheme(
        colorScheme = colors,
        content = content,
    )
}
