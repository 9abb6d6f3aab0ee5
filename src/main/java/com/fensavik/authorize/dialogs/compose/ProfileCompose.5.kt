package com.fensavik.authorize.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel

// Dialog for choosing account deletion; dismissing it returns to the profile dialog.
@Composable
fun ChooseDeleteCompose(
    viewModel: ProfileViewModel,
    navController: NavHostController,
) {
    // Keyed on navController so the same dismiss lambda survives recompositions and is rebuilt
    // only when the controller changes.
    val onDismissRequest = remember(navController) {
        {
            navController.navigate("dialog_profile")
        }
    }


    // Back press dismisses and navigates to the profile dialog; taps outside are ignored.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        ),
    ) {
        ChooseDeleteComposeLambda1(
            navController = navController,
            viewModel = viewModel
        )
    }
}
