package com.fensavik.authorize.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel

// Preview of the choose-delete dialog, hosted inside the shared SDK theme.
@Preview
@Composable
fun ChooseDeleteComposePreview() {
    // No navigation graph is attached here.
    val navController = rememberNavController()
    // The default factory builds this, so ProfileViewModel must be constructible by it for the
    // preview to render.
    val viewModel: ProfileViewModel = viewModel()
    SdkTheme {
        ChooseDeleteCompose(viewModel = viewModel, navController = navController)
    }
}
