package com.fensavik.authorize.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel

/* ******************************** COMPOSE ******************************** */

@Composable
@Preview
fun AttentionComposePreview() {
    // This local controller has no graph, so the preview renders without the app's navigation
    // host.
    val navController = rememberNavController()
    val viewModel:ProfileViewModel = viewModel()
    SdkTheme {
        AttentionCompose(viewModel, navController)
    }
}

@Composable
@Preview
fun ConfirmComposePreview() {
    val navController = rememberNavController()
    val viewModel:ProfileViewModel = viewModel()
    SdkTheme {
        ConfirmCompose(viewModel, navController)
    }
}

/**
 * Back press triggers onDismissRequest, but taps outside the dialog are ignored, so an accidental
 * tap cannot send the user back to the profile route.
 */
@Composable
fun ConfirmCompose(viewModel: ProfileViewModel, navController: NavHostController) {
    // Dismissing the dialog returns to the profile dialog
    Dialog(
        onDismissRequest = { navController.navigate("dialog_profile") },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
    }
}
