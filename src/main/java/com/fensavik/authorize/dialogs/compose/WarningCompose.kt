/*
 * Shows a modal warning dialog whose title, body and buttons are all chosen from viewModel.type,
 * and sends each user choice to a WarningViewModel action together with dismissDialog.
 * WarningCompose reads the type in several separate when blocks. The first picks the body text,
 * the title and the cancel label. Later blocks decide whether a bind button, a lower divider, a
 * cancel row or a single OK button appears. A type's layout is therefore spread across all of
 * these blocks, and they must be kept in step when a type is added or moved. The preview functions
 * set a type on a view model and render the dialog inside SdkTheme.
 */
package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.WarningViewModel
import com.fensavik.base.nonScaledSp

/**
 * There are two layouts. The two guest types, ACCOUNT_HAS_BIND_WARNING and FACEBOOK_WARNING get a
 * lower divider and a cancel row; the guest types also get a bind button, and GUEST_LOGOUT_WARNING
 * also gets an exit button. The other eight types get no lower divider and one OK button.
 */
@Composable
internal fun WarningCompose(viewModel: WarningViewModel) {
    // Outside clicks are disabled, so a back press is what reaches this handler. It calls
    // dismissDialog before the action, the reverse of the button handlers. The listed types get
    // bindAction, which matches their OK button. Every other type gets cancelAction, including
    // TO_MANY_OPERATIONS_WARNING and USER_NOT_LOGGED_IN_WARNING, whose OK button calls no action.
    Dialog(onDismissRequest = {
        viewModel.dismissDialog()
        when (viewModel.type) {
            AuthorizeWarningType.ACCOUNT_BAN,
            AuthorizeWarningType.ACCOUNT_DELETED_WARNING,
            AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED,
            AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING,
            AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING,
            AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED -> viewModel.bindAction()
            else -> viewModel.cancelAction()
        }
    }, properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)) {
        // verticalScroll lets a long body scroll inside the card instead of being clipped. widthIn
        // keeps the card at least Dimens.authorize_dialog_fixed_width wide, so a short title and
        // body do not shrink it.
        Card(
            shape = RoundedCornerShape(6.dp),
            modifier = Modifier
                .wrapContentSize()
                .verticalScroll(rememberScrollState())
                .widthIn(min = Dimens.authorize_dialog_fixed_width)
                .padding(0.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface,
            )
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // These defaults hold wherever the when below does not reassign them. Title stays
                // the attention string for every type. cancelButtonMessage stays the cancel string
                // except for ACCOUNT_HAS_BIND_WARNING and FACEBOOK_WARNING.
                var title = stringResource(R.string.attention)
                var body = stringResource(R.string.guest_session_save_text)
                var cancelButtonMessage = stringResource(R.string.cancel)
                // This when is an expression with no else branch, so it must name every
                // AuthorizeWarningType value. Adding a value to that type fails compilation here
                // until a body string is chosen for it. Some branches also set title or
                // cancelButtonMessage as a side effect before yielding the body text.
                body = when (viewModel.type) {
                    AuthorizeWarningType.GUEST_AUTHORISE_WARNING -> stringResource(R.string.guest_session_save_text)
                    AuthorizeWarningType.GUEST_LOGOUT_WARNING -> stringResource(R.string.guest_session_save_text)
                    // This branch sets title to the same attention string it already holds and
                    // switches the cancel row label to the close string.
                    AuthorizeWarningType.ACCOUNT_HAS_BIND_WARNING -> {
                        title = stringResource(R.string.attention)
                        val text = stringResource(R.string.warning_bind_text)
                        cancelButtonMessage = stringResource(R.string.close)
                        text
                    }
                    // FACEBOOK_WARNING keeps the default title but, like the branch above, shows
                    // close instead of cancel on its cancel button.
                    AuthorizeWarningType.FACEBOOK_WARNING -> {
                        val text = stringResource(R.string.facebook_bind_warning)
                        cancelButtonMessage = stringResource(R.string.close)
                        text
                    }
                    AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING -> {
                        stringResource(R.string.bind_warning_text)
                    }
                    AuthorizeWarningType.TO_MANY_OPERATIONS_WARNING -> {
                        stringResource(R.string.meny_operations_warning_test)
                    }
                    AuthorizeWarningType.USER_NOT_LOGGED_IN_WARNING -> {
                        stringResource(R.string.not_logged_in_message)
                    }
                    AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING -> {
                        stringResource(R.string.no_progress_warning_text)
                    }
                    AuthorizeWarningType.ACCOUNT_DELETED_WARNING -> {
                        stringResource(R.string.delete_warning_text)
                    }
                    AuthorizeWarningType.ACCOUNT_BAN -> {
                        stringResource(R.string.ban_warning_text)
                    }
                    AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED -> {
                        stringResource(R.string.email_already_busied_text)
                    }
                    AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED -> {
                        stringResource(R.string.social_email_already_busied_text)
                    }
                }
                // The Box stacks its two texts in the same area rather than in a row. The small
                // label is aligned to the start edge, and the title is centered across the full
                // width.
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The label text is a fixed literal and does not change with viewModel.type.
                    Text(
                        text = "SDK: 4.0.10",
                        modifier = Modifier
                            .padding(start = 8.dp, top = 8.dp, bottom = 4.dp)
                            .align(Alignment.CenterStart),
                        color = MaterialTheme.colorScheme.onTertiary,
                        fontSize = 10.nonScaledSp,
                        textAlign = TextAlign.Left,
                        lineHeight = 10.nonScaledSp
                    )
                    // The paragraph style spans 0 until title.length, which is the whole string,
                    // so centering applies to every line of a wrapped title. textAlign sets the
                    // same alignment on the Text itself.
                    Text(
                        text = AnnotatedString(
                            title,
                            paragraphStyles = listOf(
                                AnnotatedString.Range(ParagraphStyle(textAlign = TextAlign.Center), 0, title.length)
                            )
                        ),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        fontSize = 15.nonScaledSp,
                        lineHeight = 15.nonScaledSp, modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.Center)
                    )
                }


                // This upper divider is drawn for every type, between the header Box and the body.
                HorizontalDivider(
                    modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                // The body repeats the card's minimum width so the text wraps at the same width as
                // the dialog instead of narrowing to its content.
                Text(
                    text = body,
                    color = MaterialTheme.colorScheme.onTertiary,
                    textAlign = TextAlign.Center,
                    fontSize = 12.nonScaledSp,
                    lineHeight = 15.nonScaledSp,
                    modifier = Modifier
                        .padding(
                            start = 15.dp,
                            end = 15.dp,
                            top = 8.dp,
                            bottom = 8.dp
                        )
                        .widthIn(min = Dimens.authorize_dialog_fixed_width),
                )
                // Only the two guest types get this full-width bind button above the bottom row.
                // Its click calls bindAction and then dismissDialog.
                when (viewModel.type) {
                    AuthorizeWarningType.GUEST_AUTHORISE_WARNING,
                    AuthorizeWarningType.GUEST_LOGOUT_WARNING -> {
                        // Both gradient stops use the same tertiary color, so the brush paints a
                        // flat fill.
                        val defaultGradient = Brush.verticalGradient(listOf(
                            MaterialTheme.colorScheme.tertiary,
                            MaterialTheme.colorScheme.tertiary))

                        // The container color is transparent so the gradient drawn by background
                        // shows through. background comes after padding in the chain, so the fill
                        // covers only the area inside the 15 dp side margins and 8 dp top and
                        // bottom padding.
                        Button(
                            modifier = Modifier
                                .padding(
                                    start = 15.dp,
                                    end = 15.dp,
                                    top = 8.dp,
                                    bottom = 8.dp
                                )
                                .fillMaxWidth()
                                .background(defaultGradient, RoundedCornerShape(6.dp)),
                            onClick = {
                                viewModel.bindAction()
                                viewModel.dismissDialog()
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                        ){
                            Text(
                                text = stringResource(id = R.string.bind_101xp),
                                color = Color.White,
                                fontSize = 15.nonScaledSp,
                                lineHeight = 15.nonScaledSp
                            )
                        }
                    }
                    else -> {}
                }
                // The lower divider appears only for the four types in the else branch: both guest
                // types, ACCOUNT_HAS_BIND_WARNING and FACEBOOK_WARNING. These are exactly the
                // types that get a cancel row. The eight types listed here get an empty branch and
                // go straight to the OK button.
                when (viewModel.type) {
                    AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING,
                    AuthorizeWarningType.TO_MANY_OPERATIONS_WARNING,
                    AuthorizeWarningType.USER_NOT_LOGGED_IN_WARNING,
                    AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING,
                    AuthorizeWarningType.ACCOUNT_DELETED_WARNING,
                    AuthorizeWarningType.ACCOUNT_BAN,
                    AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED,
                    AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED -> {
                    }
                    else -> {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                            thickness = 1.dp,
                            color = MaterialTheme.colorScheme.onSecondaryContainer
                        )
                    }
                }
                // The three when blocks in this Row never match the same type, with one exception.
                // GUEST_LOGOUT_WARNING matches the first two, so it shows exit and cancel side by
                // side. Each of those buttons has weight(1f), so the two split the row width
                // equally.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    when (viewModel.type) {
                        AuthorizeWarningType.GUEST_LOGOUT_WARNING -> {
                        // The exit button is shown only for GUEST_LOGOUT_WARNING. It calls
                        // exitAction before dismissDialog, the same action-then-dismiss order that
                        // the other buttons use.
                        TextButton(
                            onClick = {
                                viewModel.exitAction()
                                viewModel.dismissDialog()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent)
                                .weight(1f)
                        ) {
                            // weight with fill = false lets the label take less than its share of
                            // the button's content row instead of stretching to fill it.
                            Text(
                                text = stringResource(id = R.string.exit_logout),
                                color = MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Right,
                                lineHeight = 13.nonScaledSp,
                                fontSize = 13.nonScaledSp,
                                modifier = Modifier.weight(1f, fill = false)
                            )
                        }
                    }
                        else -> {}
                    }
                    when (viewModel.type) {
                        AuthorizeWarningType.GUEST_AUTHORISE_WARNING ,
                        AuthorizeWarningType.GUEST_LOGOUT_WARNING ,
                        AuthorizeWarningType.ACCOUNT_HAS_BIND_WARNING,
                        AuthorizeWarningType.FACEBOOK_WARNING -> {
                        // The cancel button serves the four cancel-row types and always calls
                        // cancelAction, then dismissDialog. Its label comes from
                        // cancelButtonMessage. For example, FACEBOOK_WARNING shows the close
                        // string here and the other three show cancel.
                        TextButton(
                            onClick = {
                                viewModel.cancelAction()
                                viewModel.dismissDialog()
                                      },
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent)
                                .weight(1f)) {
                            Text(
                                text = cancelButtonMessage,
                                color = MaterialTheme.colorScheme.onPrimary,
                                textAlign = TextAlign.Right,
                                fontSize = 13.nonScaledSp,
                                lineHeight = 13.nonScaledSp,
                                modifier = Modifier.weight(1f)
                            )
                            }
                        }
                        else -> {}
                    }
                    // Single confirm button for warnings that have no cancel row
                    when (viewModel.type) {

                        AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING,
                        AuthorizeWarningType.TO_MANY_OPERATIONS_WARNING,
                        AuthorizeWarningType.USER_NOT_LOGGED_IN_WARNING,
                        AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING,
                        AuthorizeWarningType.ACCOUNT_DELETED_WARNING,
                        AuthorizeWarningType.ACCOUNT_BAN,
                        AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED,
                        AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED -> {
                            // The OK button has a fixed size of 200 by 32 dp and 10 dp padding
                            // around it, so its width does not follow the card width. Its shadow
                            // uses the surface content color as the spot color.
                            TextButton(
                                modifier = Modifier
                                    .padding(10.dp)
                                    .shadow(
                                        elevation = 6.dp,
                                        spotColor = MaterialTheme.colorScheme.onSurface
                                    )
                                    .height(32.dp)
                                    .width(200.dp),
                                shape = RoundedCornerShape(2.dp),
                                onClick = {
                                    when (viewModel.type) {
                                        // The click reads viewModel.type at click time, not at
                                        // composition. Six of the eight OK types call bindAction.
                                        // TO_MANY_OPERATIONS_WARNING and
                                        // USER_NOT_LOGGED_IN_WARNING fall to else and only
                                        // dismiss.
                                        AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING,
                                        AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING,
                                        AuthorizeWarningType.ACCOUNT_DELETED_WARNING,
                                        AuthorizeWarningType.ACCOUNT_BAN,
                                        AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED,
                                        AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED -> viewModel.bindAction()
                                        else -> {}
                                    }
                                    viewModel.dismissDialog()
                                },
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = MaterialTheme.colorScheme.secondary,
                                    contentColor = Color.White
                                )
                            ){
                                // Every OK-layout type shares this ok_button label. Only the body
                                // text tells these types apart on screen.
                                Text(
                                    text = stringResource(id = R.string.ok_button),
                                    fontSize = 15.nonScaledSp,
                                    lineHeight = 15.nonScaledSp
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}







/**
 * Each preview gets a WarningViewModel through viewModel(), which scopes it to the preview's
 * ViewModelStoreOwner. It sets type before calling WarningCompose, so one preview renders one
 * type's layout. The assignment runs again on every recomposition of the preview.
 */
@Composable
@Preview(showBackground = true)
fun WarningComposePreviewGAW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.GUEST_AUTHORISE_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * GUEST_LOGOUT_WARNING is the only type that shows exit and cancel buttons together in the bottom
 * row, below the bind button.
 */
@Composable
@Preview(showBackground = true)
fun WarningComposePreviewGLW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.GUEST_LOGOUT_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}
/**
 * Renders the same GUEST_LOGOUT_WARNING type as the preview above, through its own preview entry.
 */
@Composable
@Preview(showBackground = true)
    fun WarningComposePreviewGLWJa() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.GUEST_LOGOUT_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * ACCOUNT_HAS_BIND_WARNING shows the lower divider and a single cancel row button labelled with
 * the close string, with no bind button.
 */
@Composable
@Preview(showBackground = true)
fun WarningComposePreviewAHBW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.ACCOUNT_HAS_BIND_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * FACEBOOK_WARNING has the same layout as ACCOUNT_HAS_BIND_WARNING and differs only in its body
 * string.
 */
@Composable
@Preview(showBackground = true)
fun WarningComposePreviewFW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.FACEBOOK_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * From here on, the previews cover the eight types that get one OK button and no lower divider.
 */
@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewHBPW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.HAS_BIND_PROGRESS_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * TO_MANY_OPERATIONS_WARNING is one of the two OK types whose button only dismisses, while its
 * back press calls cancelAction.
 */
@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewTMOW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.TO_MANY_OPERATIONS_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * USER_NOT_LOGGED_IN_WARNING behaves like the preview above: OK only dismisses, and back press
 * calls cancelAction.
 */
@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewUNLIW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.USER_NOT_LOGGED_IN_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewANPW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.ACCOUNT_NO_PROGRESS_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewADW() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.ACCOUNT_DELETED_WARNING
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewAB() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.ACCOUNT_BAN
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewAEB() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.ACCOUNT_EMAIL_BUSIED
    SdkTheme() {
        WarningCompose(viewModel)
    }
}

/**
 * ACCOUNT_SOCIAL_EMAIL_BUSIED shares both the OK layout and the bindAction route with
 * ACCOUNT_EMAIL_BUSIED. Only the body string differs.
 */
@Composable
@Preview(showBackground = true)
fun WarningAlertComposePreviewASEB() {
    val viewModel: WarningViewModel = viewModel()
    viewModel.type = AuthorizeWarningType.ACCOUNT_SOCIAL_EMAIL_BUSIED
    SdkTheme() {
        WarningCompose(viewModel)
    }
}
