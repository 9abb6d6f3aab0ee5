/*
 * Shows a modal confirmation dialog for deleting the account, driven by the profile view model's
 * errorMessage and wired to the navigation controller. The text in errorMessage sets the dialog's
 * state. While it is empty the delete button is enabled and no error line shows; once it holds
 * text, that text appears in red and delete is disabled. Leaving the dialog, by back press or the
 * cancel button, clears errorMessage and navigates to the "dialog_profile" route. The delete
 * action goes through AppData.apiCall, and this code writes errorMessage only when that call path
 * yields null.
 */
package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.base.nonScaledSp

/**
 * Expects viewModel.errorMessage to hold a String it can read and reset, and "dialog_profile" to
 * be a route in navController's graph, because both exit paths navigate there.
 */
@Composable
internal fun ConfirmDelCompose(viewModel: ProfileViewModel, navController: NavHostController ) {

    // Clicking outside is ignored, so the only ways out are back press, which fires
    // onDismissRequest, and the cancel button. Both reset errorMessage to empty before navigating,
    // so a later showing from the same view model starts with delete enabled.
    Dialog(
        onDismissRequest = {
            viewModel.errorMessage.value = ""
            navController.navigate("dialog_profile")
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // The card grows with its content but never gets narrower than the minimum dialog width
        // taken from Dimens.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .widthIn(min = Dimens.p101xp_eula_dialog_min_width)
                .padding(),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title scales its font size with the sp unit but sets its line height with
                // nonScaledSp, and the same margin from Dimens spaces it above and below.
                Text(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(
                            vertical = Dimens.p101xp_eula_licence_margin
                        ),
                    text = stringResource(id = R.string.delete_account_title),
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
                // Uses the inverse of the delete button's enabled test, so the red error line is
                // visible exactly when delete is disabled. For example, after the fallback sets
                // "NO apicall", those ten characters show here and the delete button stays
                // disabled until cancel or dismiss clears the message.
                if (viewModel.errorMessage.value.length > 0) {
                    Text(
                        viewModel.errorMessage.value,
                        modifier = Modifier
                            .padding(start = Dimens.p101xp_eula_licence_margin,
                                top = 8.dp,
                                end = Dimens.p101xp_eula_licence_margin,
                                bottom = 0.dp)
                            .wrapContentSize(),
                        color = Color.Red,
                        fontSize = 12.nonScaledSp,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.nonScaledSp
                    )
                }
                // The explanation follows the optional error line, so an error appears between the
                // divider and this text rather than replacing it.
                Text(
                    stringResource(R.string.delete_account_text),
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
                // Both buttons take weight 1f, so they split the row's width equally after the
                // horizontal padding, leaving SpaceAround no spare space to spread.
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
                    // The fallback runs when AppData.apiCall is null, and also if deleteAccount()
                    // itself evaluates to null, because the elvis operator checks the result of
                    // the whole safe call. The non-empty message it sets disables the delete
                    // button below.
                    OutlinedButton(
                        onClick = {
                            AppData.apiCall?.deleteAccount() ?: run {
                                // Once set, this message is cleared only by the cancel button or
                                // back press, so retrying the delete means leaving and reopening
                                // the dialog.
                                viewModel.errorMessage.value = "NO apicall"
                                return@OutlinedButton
                            }

                        },
                        modifier = Modifier
                            .padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
                            .height(42.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(2.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = Color.Red
                        ),
                        border = BorderStroke(1.dp, Color.Red),
                        enabled = viewModel.errorMessage.value.isEmpty(),
                        content = {
                            Text(
                                text = stringResource(id = R.string.delete_account_delete_button),
                                textAlign = TextAlign.Center,
                            )
                        })
                    // Cancel repeats the onDismissRequest steps exactly and stays enabled even
                    // while an error shows, so it always leads back to the "dialog_profile" route.
                    TextButton(

                        onClick = {
                            viewModel.errorMessage.value = ""
                            navController.navigate("dialog_profile")
                        },
                        modifier = Modifier
                            .padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
                            .height(42.dp)
                            .weight(1f),
                        shape = RoundedCornerShape(2.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondary,
                            contentColor = Color.White
                        ),
                        enabled = true,
                        content = { Text(text = stringResource(id = R.string.delete_account_cancel_button)) })
                }
            }
        }
    }
}
