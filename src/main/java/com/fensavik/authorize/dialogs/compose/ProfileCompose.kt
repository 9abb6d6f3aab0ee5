/*
 * Builds the Compose dialogs of the profile flow and a preview for each of them. The dialogs are
 * the profile dialog, an EULA notice, a choice between deleting a character or the account, a
 * deletion warning and a confirmation wrapper. Every dialog takes the same ProfileViewModel and
 * NavHostController, and buttons move between dialogs by navigating to string routes such as
 * dialog_profile, dialog_attention_delete_account and dialog_confirm_delete_account. The EULA
 * notice leaves by popping the back stack instead. The choose dialog writes typeDeleted on the
 * view model before navigating, so the deletion choice travels through the model rather than
 * through route arguments. The profile dialog's close path calls the listener's onCloseClick and
 * then dismissDialog; the dismiss handlers and buttons written in the other dialogs only navigate
 * or pop.
 */
package com.fensavik.authorize.dialogs.compose

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fensavik.authorize.R
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.dialogs.DeleteType
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.authorize.support.SupportFunction
import com.fensavik.base.nonScaledSp

/**
 * Shows the profile as a dialog of fixed size picked from the screen orientation, with a close
 * icon laid over its top-right corner. usePlatformDefaultWidth = false lets the 360 or 540 dp
 * width apply in place of the platform's default dialog width. With dismissOnClickOutside = false,
 * only a back press or the close icon ends it, and both run the same closeListener.
 */
@Composable
internal fun ProfileCompose(viewModel: ProfileViewModel, navController: NavHostController) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Remembered per viewModel, so the lambda keeps its identity across recompositions and is
    // rebuilt only when a different model is passed. The listener is told first and the model
    // dismisses second. A null profileActionsListener skips the callback but still dismisses.
    val closeListener: (() -> Unit) = remember(viewModel) {
        {
            viewModel.profileActionsListener?.onCloseClick()
            viewModel.dismissDialog()
        }
    }

    Dialog(
        onDismissRequest = closeListener,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
    ) {
        // Each val is assigned exactly once in every branch of the when below. Example: a portrait
        // phone gets 360 x 700 dp and landscape gets 540 x 580 dp. ORIENTATION_UNDEFINED, or any
        // other value, falls back to the portrait size.
        val width: Dp
        val height: Dp

        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                width = 360.dp
                height = 700.dp
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                width = 540.dp
                height = 580.dp
            }

            else -> {
                width = 360.dp
                height = 700.dp
            }
        }

        // The IconButton is composed after the Surface, so it is drawn above it, and TopEnd places
        // it at the card's top-right. wrapContentSize keeps this Box as large as the card.
        Box(contentAlignment = Alignment.TopEnd, modifier = Modifier.wrapContentSize()) {

            Surface(
                shape = RoundedCornerShape(size = 20.dp),
                color = Color.White,
                modifier = Modifier
                    .wrapContentSize(),
            ) {

                // The card keeps these fixed dimensions however large or small the content
                // measures, and the content is centered within it.
                Box(modifier = Modifier.size(width, height), contentAlignment = Alignment.Center) {
                    ProfileComposeContent(configuration, viewModel, context, navController)
                }
            }

            // Reuses closeListener, so tapping the icon notifies the listener and dismisses
            // exactly as a back press does.
            IconButton(
                onClick = closeListener,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 6.dp, top = 6.dp)
            ) {
                Icon(Icons.Filled.Close, null, tint = Color.Black)
            }
        }
    }
}

/**
 * Gets a ProfileViewModel from the preview's ViewModelStoreOwner. It fills the model with a
 * SupportFunction stub that reports initialized and enabled and whose other methods do nothing,
 * plus a fixed Account whose last argument is true. support and account are assigned during
 * composition, before ProfileCompose reads them.
 */
@Preview
@Composable
fun ProfileComposePreviewGuest() {
    val model: ProfileViewModel = viewModel()
    model.support = object : SupportFunction {
        override fun updateDataFromConfig() {
        }

        override fun initialize() {
        }

        override fun isInitialized(): Boolean {
            return true
        }

        override fun isEnabled(): Boolean {
            return true
        }

        override fun showSupportForm(callAfter: () -> Unit) {
        }

    }
    model.account = Account(1231231L, 3333, 2222, 4444, "Sam", "url://", true)
    val controller = rememberNavController()

    SdkTheme {
        ProfileCompose(model, controller)
    }
}

/**
 * Builds the same stubbed model and account as the guest preview. The size branch it renders still
 * comes from LocalConfiguration, which nothing here changes.
 */
@Composable
fun ProfileComposePreviewGuestLandscape() {
    val model: ProfileViewModel = viewModel()
    model.support = object : SupportFunction {
        override fun updateDataFromConfig() {
        }

        override fun initialize() {
        }

        override fun isInitialized(): Boolean {
            return true
        }

        override fun isEnabled(): Boolean {
            return true
        }

        override fun showSupportForm(callAfter: () -> Unit) {
        }

    }
    model.account = Account(1231231L, 3333, 2222, 4444, "Sam", "url://", true)
    val controller = rememberNavController()

    SdkTheme {
        ProfileCompose(model, controller)
    }
}

/**
 * Uses the same stub as the other profile previews. It differs only in passing false as the last
 * Account argument.
 */
@Composable
fun ProfileComposePreview() {
    val model: ProfileViewModel = viewModel()
    model.support = object : SupportFunction {
        override fun updateDataFromConfig() {
        }
        override fun initialize() {
        }
        override fun isInitialized(): Boolean {
            return true
        }
        override fun isEnabled(): Boolean {
            return true
        }
        override fun showSupportForm(callAfter: () -> Unit) {
        }
    }
    model.account = Account(1231231L, 3333, 2222, 4444, "Sam", "url://", false)
    val controller = rememberNavController()

    SdkTheme {
        ProfileCompose(model, controller)
    }
}

/**
 * Shows the EULA notice as an AlertDialog with one OK button and no dismiss button. The deletion
 * dialogs navigate to a route, but this one leaves by popping the back stack, so it returns to
 * whichever entry lies below it. The body text scrolls vertically, so a long message stays
 * reachable within the dialog's height.
 */
@Composable
internal fun EulaWarningCompose(viewModel: ProfileViewModel, navController: NavHostController) {
    // Outside taps are ignored, which leaves a back press and OK as the only exits.
    val properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)

    // Dismissal pops back to the profile screen, so a back press lands there just as OK does.
    AlertDialog(
        onDismissRequest = {
            navController.popBackStack()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    navController.popBackStack()
                },
                modifier = Modifier
                    .padding(10.dp)
                    .height(42.dp)
                    .width(64.dp),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = Color.White
                ),
                content = { Text(text = "OK") },
            )
        },
        text = {
            Text(
                text = stringResource(R.string.eula_browser_alert_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            )
        },
        properties = properties
    )
}

/**
 * Renders the EULA notice inside SdkTheme with a nav controller that has no graph attached.
 */
@Composable
fun EulaWarningComposePreview() {
    val controller = rememberNavController()
    // No account or support is set here, because this dialog reads nothing from the model.
    val previewViewModel = viewModel<ProfileViewModel>()
    SdkTheme {
        EulaWarningCompose(previewViewModel, controller)
    }
}

/**
 * Warns before account deletion with a bold title, a divider, an explanation and two equal-width
 * buttons. Delete goes on to dialog_confirm_delete_account, while Cancel and a back press navigate
 * to dialog_profile. These calls use navigate rather than popBackStack, so returning to the
 * profile pushes a new dialog_profile entry instead of removing this one.
 */
@Composable
internal fun AttentionCompose(viewModel: ProfileViewModel, navController: NavHostController) {
    Dialog(
        onDismissRequest = { navController.navigate("dialog_profile")},
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // widthIn sets only a minimum, so the card can grow past
        // Dimens.p101xp_eula_dialog_min_width to fit its text but never narrows below it.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .widthIn(min = Dimens.p101xp_eula_dialog_min_width)
                .padding(0.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier
                        .padding(
                            top = Dimens.p101xp_eula_licence_margin,
                            bottom = Dimens.p101xp_eula_licence_margin
                        )
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.attention_delete_account_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.nonScaledSp
                )
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                // Bottom padding is 0 because the button row below already adds the same margin
                // vertically.
                Text(
                    stringResource(R.string.attention_delete_account_text),
                    modifier = Modifier
                        .padding(
                            start = Dimens.p101xp_eula_licence_margin,
                            top = 8.dp,
                            end = Dimens.p101xp_eula_licence_margin,
                            bottom = 0.dp
                        )
                        .wrapContentSize(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 12.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.nonScaledSp
                )
                // Both buttons take weight 1f and split the row width evenly. Each has 32 dp of
                // outer padding and 6 dp of inner padding, which leaves a 6 + 6 = 12 dp gap
                // between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = Dimens.p101xp_eula_licence_margin,
                            vertical = Dimens.p101xp_eula_licence_margin
                        ),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Carries a red border and red label and moves on to the confirmation route.
                    // typeDeleted is not changed here, so it keeps whatever the choose dialog last
                    // wrote.
                    OutlinedButton(
                        onClick = {
                            navController.navigate("dialog_confirm_delete_account")
                        },
                        modifier = Modifier
                            .padding(start = 32.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
                            .height(42.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(2.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = Color.Red
                        ),
                        border = BorderStroke(1.dp, Color.Red),
                        content = {
                            Text(
                                text = stringResource(id = R.string.delete_account_delete_button),
                                textAlign = TextAlign.Center,
                            )
                        })
                    // Cancel goes back by navigating to dialog_profile, the same as the dismiss
                    // handler.
                    TextButton(

                        onClick = {
                            navController.navigate("dialog_profile")
                        },
                        modifier = Modifier
                            .padding(start = 6.dp, top = 6.dp, end = 32.dp, bottom = 6.dp)
                            .height(42.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(2.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = Color.White
                        ),
                        content = { Text(text = stringResource(id = R.string.delete_account_cancel_button)) })
                }
            }
        }

    }

}

/* ******************************** COMPOSE ******************************** */

@Composable
@Preview
fun AttentionComposePreview() {
    // The model is fresh and has no account or support set. AttentionCompose reads nothing from
    // it, so the warning renders fully without them.
    val navController = rememberNavController()
    val viewModel:ProfileViewModel = viewModel()
    SdkTheme {
        AttentionCompose(viewModel, navController)
    }
}

@Composable
@Preview
fun ConfirmComposePreview() {
    // Renders the confirmation wrapper with a model on which no account or support has been set.
    val navController = rememberNavController()
    val viewModel:ProfileViewModel = viewModel()
    SdkTheme {
        ConfirmCompose(viewModel, navController)
    }
}

/**
 * Thin dialog wrapper: the dismiss behaviour lives here, and the body is handed to
 * ConfirmComposeContent with the same model and controller.
 */
@Composable
internal fun ConfirmCompose(viewModel: ProfileViewModel, navController: NavHostController) {
    // Dismissing the dialog returns to the profile dialog
    Dialog(
        onDismissRequest = { navController.navigate("dialog_profile") },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        ConfirmComposeContent(viewModel, navController)
    }
}

// Dialog for choosing account deletion; dismissing it returns to the profile dialog.
@Composable
internal fun ChooseDeleteCompose(
    viewModel: ProfileViewModel,
    navController: NavHostController,
) {
    // Remembered per navController, so Dialog receives the same lambda instance on recomposition.
    // A different controller yields a new lambda.
    val onDismissRequest = remember(navController) {
        {
            navController.navigate("dialog_profile")
        }
    }


    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        ),
    ) {
        // Arguments are named because the content function takes the controller first and the
        // model second, the reverse of this function's order.
        ChooseDeleteComposeContent(
            controller = navController,
            model = viewModel
        )
    }
}

// Lets the user choose between deleting a character and deleting the whole account.
@Composable
private fun ChooseDeleteComposeContent(controller: NavHostController, model: ProfileViewModel) {
    Card(
        modifier = Modifier
            .wrapContentSize(Alignment.Center)
            .widthIn(min = Dimens.p101xp_eula_dialog_min_width)
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title fills the width and is centered. The close image is aligned CenterEnd in
            // the same Box, so it sits over the title's right end without pushing the text off
            // center.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(id = R.string.attention_delete_account_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier
                        .padding(vertical = Dimens.p101xp_eula_licence_margin)
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    fontSize = 16.sp,
                    lineHeight = 16.nonScaledSp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )

                // clickable comes before padding in the chain, so the 8 dp padding around the icon
                // is part of the tap area. A tap navigates to dialog_profile, the same as
                // dismissing the dialog.
                Image(
                    painter = painterResource(id = R.mipmap.icon_close),
                    contentDescription = "Close button",
                    modifier = Modifier
                        .clickable(true,
                            onClick = { controller.navigate("dialog_profile") })
                        .padding(8.dp)
                        .align(Alignment.CenterEnd)
                )
            }

            HorizontalDivider(
                thickness = (1.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                modifier = Modifier.padding(horizontal = 15.dp)
            )


            Text(
                text = stringResource(id = R.string.attention_choose_delete),
                color = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier
                    .padding(
                        start = Dimens.p101xp_eula_licence_margin,
                        end = Dimens.p101xp_eula_licence_margin,
                        top = 8.dp
                    )
                    .wrapContentSize(),
                fontSize = 12.nonScaledSp,
                lineHeight = 12.nonScaledSp,
                textAlign = TextAlign.Center,
            )

            // Gives the buttons the same even weight split as the attention dialog. Here the gap
            // between them is 3 + 3 = 6 dp, and the outer edges rely on the row's own margin.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(Dimens.p101xp_eula_licence_margin),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // Character deletion skips dialog_attention_delete_account and goes straight to
                // confirmation. typeDeleted is written before navigate, so the model already holds
                // the choice when the next route is shown.
                TextButton(
                    onClick = {
                        model.typeDeleted = DeleteType.CHARACTER
                        controller.navigate(
                            "dialog_confirm_delete_account"
                        )
                    },
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    modifier = Modifier
                        .padding(start = 0.dp, end = 3.dp, top = 6.dp, bottom = 6.dp)
                        .height(42.dp)
                        .weight(1f),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.tertiary)
                ) {
                    Text(
                        text = stringResource(R.string.attention_delete_char),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }

                // Account deletion records ACCOUNT and passes through
                // dialog_attention_delete_account first. The Delete button in AttentionCompose
                // reaches the confirmation route without touching typeDeleted.
                TextButton(
                    onClick = {
                        model.typeDeleted = DeleteType.ACCOUNT
                        controller.navigate("dialog_attention_delete_account")
                    },
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    modifier = Modifier
                        .padding(start = 3.dp, end = 0.dp, top = 6.dp, bottom = 6.dp)
                        .height(42.dp)
                        .weight(1f),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.tertiary)
                ) {
                    Text(
                        text = stringResource(R.string.attention_delete_account),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
    }
}

// Preview of the choose-delete dialog, hosted inside the shared SDK theme.
@Preview
@Composable
fun ChooseDeleteComposePreview() {
    val navController = rememberNavController()
    val viewModel: ProfileViewModel = viewModel()
    SdkTheme {
        ChooseDeleteCompose(viewModel = viewModel, navController = navController)
    }
}
