/*
 * Draws a license-agreement dialog and a separate warning dialog with Jetpack Compose, both driven
 * by an EulaViewModel and a NavHostController. EulaCompose shows a scrollable card with a title,
 * the agreement text and two equal buttons. The read button opens the agreement page in an
 * external app, or navigates to the "eula_warning" route when no app can handle it. The other
 * button runs the view model's accept action. EulaWarningCompose pops the back stack from both its
 * continue button and a back press. Three previews render the main dialog without and with an
 * authorize listener, and the warning dialog.
 */
package com.fensavik.base.dialogs.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fensavik.base.R
import com.fensavik.base.dialogs.Dimens
import com.fensavik.base.dialogs.SdkTheme
import com.fensavik.base.dialogs.view_models.EulaViewModel
import com.fensavik.base.nonScaledSp

/**
 * Shows an alert dialog with the warning message and one continue button. The back press and the
 * button both pop the current destination, which returns to whatever sits below it on the back
 * stack. Tapping outside does nothing because dismissOnClickOutside is false.
 */
@Composable
internal fun EulaWarningCompose(viewModel: EulaViewModel, navController: NavHostController) {
    val properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
    )

    // Remembered per navController, so the same lambda instance survives recompositions. It is
    // rebuilt only if a different controller is passed in.
    val onDismiss: () -> Unit = remember(navController) {
        {
            navController.popBackStack()
        }
    }

    // The continue button goes in confirmButton and the message goes in text. No dismissButton or
    // title is supplied, so only these two slots render.
    AlertDialog(
        properties = properties,
        onDismissRequest = onDismiss,
        confirmButton = {
            val onClick: () -> Unit = remember(navController) {
                {
                    navController.popBackStack()
                }
            }

            OutlinedButton(
                modifier = Modifier
                    .padding(6.dp)
                    .height(32.dp),
                onClick = onClick,
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondary
                )

            ) {
                // Line height equals the font size, which keeps a single-line label compact inside
                // the 32dp-high button.
                Text(
                    modifier = Modifier
                        .wrapContentHeight(),
                    text = stringResource(R.string.continue_text),
                    color = MaterialTheme.colorScheme.onSecondary,
                    fontSize = 12.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.nonScaledSp,
                )
            }
        },
        text = {
            Box(
                modifier = Modifier
                    .widthIn(min = Dimens.eula_dialog_min_width)
                    .wrapContentHeight(),
            ) {
                // Horizontal padding uses the shared licence margin and vertical padding is a
                // fixed 6dp. The Box's minimum width keeps short messages from collapsing the
                // dialog.
                Text(
                    modifier = Modifier.padding(
                        start = Dimens.eula_licence_margin,
                        top = 6.dp,
                        end = Dimens.eula_licence_margin,
                        bottom = 6.dp
                    ),
                    text = stringResource(R.string.eula_warning_message_text),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.nonScaledSp,
                )
            }
        }
    )
}

/**
 * Shows the main agreement dialog. Both dismiss properties are false, so neither a back press nor
 * an outside tap triggers onDismissRequest. The dialog therefore closes only through whatever the
 * view model's callbacks do.
 */
@Composable
internal fun EulaCompose(viewModel: EulaViewModel, navController: NavHostController) {
    // Captured here because both resolveActivity and startActivity inside the click lambda need
    // it.
    val context = LocalContext.current

    // viewModel.dismiss is read when the lambda runs, not when it is created. A later reassignment
    // of that property is still honoured.
    val dismiss: () -> Unit = remember(viewModel) {
        {
            viewModel.dismiss.invoke()
        }
    }

    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // verticalScroll lets the card scroll when the agreement text is taller than the window.
        // widthIn keeps it from shrinking below the dialog minimum width.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .widthIn(min = Dimens.eula_dialog_min_width)
                .verticalScroll(rememberScrollState())
                .padding(0.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                Text(
                    modifier = Modifier
                        .padding(
                            top = Dimens.eula_licence_margin,
                            bottom = Dimens.eula_licence_margin
                        )
                        .wrapContentHeight(),
                    text = stringResource(R.string.eula_title),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 16.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.nonScaledSp,
                )
                // Draws a 1dp rule between title and body, inset 15dp on each side.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(
                            start = 15.dp,
                            top = 6.dp,
                            end = 15.dp,
                            bottom = 6.dp
                        ),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                // The body text also carries the minimum width, so a short message still spans the
                // card.
                Text(
                    modifier = Modifier
                        .padding(
                            start = Dimens.eula_licence_margin,
                            end = Dimens.eula_licence_margin,
                        )
                        .widthIn(
                            min = Dimens.eula_dialog_min_width
                        )
                        .wrapContentHeight(),
                    text = stringResource(R.string.eula_message_text),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.nonScaledSp,
                )
                // Both buttons use weight(1f) and share all the row width equally, so SpaceAround
                // leaves no spare space to distribute.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(Dimens.eula_licence_margin),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Keyed on all three values the lambda captures, so it is recreated if any of
                    // them changes.
                    val onReadClick: () -> Unit = remember(viewModel, context, navController) {
                        {
                            // The elvis falls back to the built-in page when baseConfig is null
                            // and when getEulaUrlKey returns null.
                            val link = viewModel.baseConfig?.getEulaUrlKey()
                                ?: "https://mobile.publisher.example/pages/privacy-policy-terms-of-service"

                            val urlIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(link)
                            )

                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK, and LocalContext is not guaranteed to be an
                            // Activity.
                            urlIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                            // resolveActivity returns null when no installed activity accepts the
                            // VIEW intent for this URI. That case takes the warning route instead
                            // of letting startActivity throw.
                            if (urlIntent.resolveActivity(context.packageManager) != null) {
                                // The event is recorded only on the path where a handler exists,
                                // and before the launch. A null analyticsManager skips tracking
                                // silently.
                                viewModel.analyticsManager?.track("sdk_eula_read", null)
                                // The launch runs through utilsManager's coroutine helper. If
                                // utilsManager is null, the safe call skips it and no page opens,
                                // though the event was already tracked.
                                viewModel.utilsManager?.launchCoroutine {
                                    context.startActivity(urlIntent)
                                }
                            } else {
                                // No app can open the link, show the warning instead
                                navController.navigate("eula_warning")
                            }
                        }
                    }


                    // Padding is 12dp on the outer edge and 6dp on the inner edge. Together with
                    // the accept button's 6dp inner edge, this gives a 12dp gap between the
                    // buttons, matching the outer margins.
                    Button(
                        modifier = Modifier
                            .padding(
                                start = 12.dp,
                                top = 6.dp,
                                end = 6.dp,
                                bottom = 6.dp
                            )
                            .height(32.dp)
                            .weight(1f),
                        onClick = onReadClick,
                        shape = RoundedCornerShape(2.dp),
                        border = BorderStroke(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.onSecondary
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.eula_read_text),
                            color = MaterialTheme.colorScheme.onSecondary,
                            fontSize = 12.nonScaledSp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 12.nonScaledSp,
                        )
                    }

                    // acceptAction is read at click time, the same way as dismiss above.
                    val onAcceptClick = remember(viewModel) {
                        {
                            viewModel.acceptAction.invoke()
                        }
                    }

                    Button(
                        modifier = Modifier
                            .padding(
                                start = 6.dp,
                                top = 6.dp,
                                end = 12.dp,
                                bottom = 6.dp
                            )
                            .height(32.dp)
                            .weight(1f),
                        onClick = onAcceptClick,
                        shape = RoundedCornerShape(2.dp),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondary),
                    ) {
                        // The label depends on authorizeListener. A null listener gives the close
                        // text, and any listener gives the accept text. The click runs
                        // acceptAction in both cases. The choice is made during composition, so it
                        // reflects the listener present at that moment.
                        val text = if (viewModel.authorizeListener == null)
                            stringResource(R.string.eula_close_text) else
                            stringResource(R.string.eula_accept_text)

                        Text(
                            text = text,
                            color = MaterialTheme.colorScheme.onSecondary,
                            fontSize = 12.nonScaledSp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 12.nonScaledSp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Previews the default state: no listener is set, so the second button reads as close.
 */
@Preview(
    name = "EulaFragmentComposePreview",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    showSystemUi = false,
    device = "spec:parent=5.45in OF",
)
@Composable
fun EulaFragmentComposePreview() {
    val navController = rememberNavController()
    // The view model comes from the default factory, so this preview relies on EulaViewModel being
    // constructible without arguments.
    val viewModel = viewModel<EulaViewModel>()

    SdkTheme {
        EulaCompose(viewModel, navController)
    }
}

@Preview(
    name = "EulaFragmentComposePreviewAccept",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    showSystemUi = false,
    device = "spec:parent=5.45in OF",
)
@Composable
fun EulaFragmentComposePreviewAccept() {
    val navController = rememberNavController()
    val viewModel = viewModel<EulaViewModel>()

    // Assigning any listener, even one with an empty body, is enough to switch the second button's
    // label to the accept text.
    viewModel.authorizeListener = object : EulaViewModel.AuthorizeListener {
        override fun doAuthorizeAction(isFirstAppLaunch: Boolean) {

        }
    }

    SdkTheme {
        EulaCompose(viewModel, navController)
    }
}

@Preview(
    name = "EulaFragmentWarningComposePreview",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    showSystemUi = false,
    device = "spec:parent=5.45in OF",
)
/**
 * Previews the warning dialog on its own. The controller here has no graph, so the preview only
 * shows layout, not navigation.
 */
@Composable
fun EulaFragmentWarningComposePreview() {
    SdkTheme {
        val navController = rememberNavController()
        val viewModel = viewModel<EulaViewModel>()

        EulaWarningCompose(viewModel, navController)
    }
}
