package com.fensavik.sdk.internal.application_review

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController

@Preview
@Composable
fun ApplicationReviewFeedbackInputComposePreview() {
    // viewModel() supplies the model from the preview's owner, so the input screen renders with
    // that model's initial state.
    val model: ApplicationReviewViewModel = viewModel()
    val navController = rememberNavController()
    ReviewTheme {
        ApplicationReviewFeedbackInputCompose(model, navController)
    }
}

@Preview
@Composable
fun ApplicationReviewFeedbackInputComposeLandscapePreview() {
    val model: ApplicationReviewViewModel = viewModel()
    val navController = rememberNavController()
    ReviewTheme {
        ApplicationReviewFeedbackInputCompose(model, navController)
    }
}

@Composable
internal fun ApplicationReviewResultCompose(
    viewModel: ApplicationReviewViewModel
) {
    // Back press reaches onDismissRequest and so calls viewModel.dismissDialog(); taps outside the
    // dialog do not, so the result dialog stays open when the user touches outside it.
    Dialog(
        onDismissRequest = {
            viewModel.dismissDialog()
            Log.d("101XP SDK", "Close request feedback result dialog.")
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        ApplicationReviewResultDialogContent(viewModel)
    }
}
