package com.fensavik.sdk.internal.application_review

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fensavik.base.Storage

// High ratings send the user to the store page, low ratings open the feedback input dialog.
private fun handleRatingChange(
	model: ApplicationReviewViewModel,
	controller: NavHostController,
	context: Context, newRating: Float
) = with(model) {
	// Runs for every rating, before the branch. updateRating below runs only for low ratings.
	onRatingChangeComplete(newRating)
	
	// A rating of exactly 4 already counts as high, so only 1 to 3 reach the feedback dialog.
	if (newRating >= 4f) {
		// If the in-app review call throws, the web store page is opened instead.
		runCatching {
			Log.d("101XP SDK", "Send estimate Uri: ${"market://details?id=${context.packageName}"}")
			applicationReviewUtils?.show()
		}.onFailure {
			Log.d("101XP SDK", "Send estimate Uri: ${"https://play.google.com/store/apps/details?id=${context.packageName}"}")
			utilsManager?.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}")
		}
		
		// Runs after either store path, including the web fallback.
		storeWasVisited()
		
		dismissDialog()
	} else {
		updateRating(newRating)
		controller.navigate("InputFeedbackDialog")
	}
	
}

@Preview
@Composable
fun ApplicationReviewComposePreview() {
	val model = viewModel<ApplicationReviewViewModel>()
	val controller = rememberNavController()
	
	ReviewTheme {
		ApplicationReviewCompose(model, controller)
	}
}

@Preview
@Composable
fun ApplicationReviewComposeLandscapePreview() {
	val model = viewModel<ApplicationReviewViewModel>()
	val controller = rememberNavController()
	
	ReviewTheme {
		ApplicationReviewCompose(model, controller)
	}
}

@Composable
fun ApplicationReviewFeedbackInputCompose(
	viewModel: ApplicationReviewViewModel,
	navController: NavHostController
) {
	val isLandscape =
		LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
	// Keyed on the view model so the same dismiss lambda survives recomposition.
	val dismissInputDialogCallback = remember(viewModel) {
		{
			viewModel.dismissDialog()
			viewModel.baseManager?.analyticsTrack("rate-window-skip", null)
			Log.d("101XP SDK", "Close input feedback dialog.")
		}
	}
	
	// Back press dismisses and records the skip event, while taps outside the card are ignored.
	Dialog(onDismissRequest = dismissInputDialogCallback, properties = DialogProperties(
		dismissOnBackPress = true, dismissOnClickOutside = false
	)) {
		val modifier = if (isLandscape) {
			Modifier.then(Modifier.sizeIn(minWidth = 424.dp, minHeight = 240.dp))
		} else {
			Modifier.then(Modifier.sizeIn(minWidth = 335.dp, minHeight = 240.dp))
		}
		val context = LocalContext.current
		// Created once while this dialog stays composed and not rebuilt on recomposition.
		val storage = remember { mutableStateOf(Storage(context)) }
		val brush = Brush.verticalGradient(
			listOf(
				MaterialTheme.colorScheme.surface, MaterialTheme.colorScheme.inverseSurface
			)
		)
		
		// Scrolling keeps content reachable when the card is taller than the window.
		Card(
			modifier = modifier
				.wrapContentSize()
				.verticalScroll(rememberScrollState())
				.padding(0.dp), shape = RoundedCornerShape(6.dp)
		) {
			feedbackInputCardContent(brush, viewModel, isLandscape, context, navController, storage)
		}
	}
}

private fun feedbackInputStorage(state: MutableState<Storage>) = state.value
