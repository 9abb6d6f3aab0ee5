package com.fensavik.sdk.internal.application_review

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController

@Composable
fun ApplicationReviewCompose(model: ApplicationReviewViewModel, controller: NavHostController) {
    // Read from LocalConfiguration, so a rotation recomposes the dialog with the new layout.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Only the back button closes the dialog; outside taps are ignored. Both paths go through
    // model.dismissDialog.
    Dialog(
        onDismissRequest = { model.dismissDialog.invoke() },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        // Always the light scheme, whatever the system dark mode is, so the dialog looks the same
        // in both modes.
        ApplicationReviewTheme(
            colors = reviewLightColorsScheme
        ) {
            // Read inside the theme, so these are reviewLightColorsScheme's colors, not the
            // caller's theme.
            val colors = MaterialTheme.colorScheme
            // Sized within the 16dp padding: landscape takes 95% width and 85% height, portrait
            // takes full width and 75% height.
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = colors.surface,
                    contentColor = colors.onSurface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
                modifier = if (isLandscape) Modifier
                    .padding(16.dp)
                    .fillMaxWidth(0.95f)
                    .fillMaxHeight(0.85f)
                else Modifier
                    .padding(16.dp)
                    .fillMaxWidth(1.0f)
                    .fillMaxHeight(0.75f)
            ) {
                ApplicationReviewTextField(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = 16.dp,
                            bottom = if (isLandscape) 0.dp else 8.dp
                        ),
                    model = model,
                    controller = controller,
                    isLandscape = isLandscape,
                )
            }
        }
    }
}

/**
 * The card's text color is onSurface (green). outlineVariant's alpha 0xDD is 221/255, about 87%
 * opaque.
 */
private val reviewLightColorsScheme = lightColorScheme(
    primary = Color(0xFF7676F8),
    inversePrimary = Color(0xFF7676F8),
    onPrimary = Color.White,
    surface = Color(0xFFF8F5FE),
    inverseSurface = Color(0xFFF8F5FE),
    onSurface = Color(0xFF21C859),
    inverseOnSurface = Color(0xFF21C859),
    onTertiary = Color.Black,
    onSecondary = Color(0xFF959398),
    onSecondaryContainer = Color(0xFFC9C9C9),
    onTertiaryContainer = Color(0xFF1BA203),
    outline = Color(0xFFE4DEFA),
    outlineVariant = Color(0xDDF8F5FE),
    onSurfaceVariant = Color(0xFF959398),
)

private val reviewDarkColorsScheme = darkColorScheme(
    primary = Color(0xFF7676F8),
    inversePrimary = Color(0xFF7676F8),
    onPrimary = Color.White,
    surface = Color(0xFF131801),
    inverseSurface = Color(0xFF070A01),
    onSurface = Color(0xFF21C859),
    inverseOnSurface = Color(0xFF21C859),
    onTertiary = Color.White,
    onSecondary = Color(0xFF6D6D6D),
    onSecondaryContainer = Color(0xFF363636),
    onTertiaryContainer = Color(0xFF1BA203),
    outline = Color(0xFF686868),
    outlineVariant = Color(0xDD171717),
    onSurfaceVariant = Color(0xFF6D6D6D)
)
