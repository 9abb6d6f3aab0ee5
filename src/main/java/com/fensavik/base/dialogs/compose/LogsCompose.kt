/*
 * Shows a modal dialog that asks the user to confirm saving logs, and hands every decision back
 * through callbacks read from a LogsViewModel. Each way out (accept, cancel or a back press) first
 * invokes the matching action and then dismiss, so the choice is always reported before the dialog
 * is closed. The card scrolls vertically so the title, message and button row stay reachable on
 * short screens. A preview wraps the dialog in the SDK theme with a view model obtained from the
 * Compose viewModel() helper.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel

import com.fensavik.base.R
import com.fensavik.base.dialogs.Dimens
import com.fensavik.base.dialogs.SdkTheme
import com.fensavik.base.dialogs.view_models.LogsViewModel
import com.fensavik.base.nonScaledSp

/**
 * Holds no state of its own: only the acceptAction, cancelAction and dismiss members of the view
 * model are invoked, and always in pairs, with the action first and dismiss second.
 */
@Composable
internal fun LogsFragmentCompose(viewModel: LogsViewModel) {

    // The positional DialogProperties arguments enable dismissal on back press and disable it on
    // taps outside, so a back press is the only way to close the dialog besides the buttons. It
    // runs the same cancel-then-dismiss sequence as the cancel button.
    Dialog(
        onDismissRequest = {
            viewModel.cancelAction.invoke()
            viewModel.dismiss.invoke()
        },
        properties = DialogProperties(true, false)
    ) {
        // The card is at least the log dialog minimum width and grows with its content. The scroll
        // state is remembered across recompositions, so the scroll position survives redraws. The
        // "testCard" tag lets UI tests find the card.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .widthIn(min = Dimens.log_dialog_min_width)
                .verticalScroll(rememberScrollState())
                .padding(0.dp)
                .testTag("testCard"),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
                ) {
                // The title gets the same margin above and below from the licence margin
                // dimension. Its line height equals its font size, so lines sit tightly together.
                Text(
                    text = stringResource(id = R.string.saving_logs),
                    modifier = Modifier
                        .padding(
                            top = Dimens.eula_licence_margin,
                            bottom = Dimens.eula_licence_margin
                        )
                        .wrapContentHeight(),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.nonScaledSp,
                    fontSize = 16.nonScaledSp,
                    textAlign = TextAlign.Center
                )

                // The 15 dp side insets keep the divider short of the card edges.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        start = 15.dp,
                        end = 15.dp,
                        top = 6.dp,
                        bottom = 6.dp
                    ),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    thickness = 1.dp
                )

                // The message has a fixed width equal to the dialog minimum width and wraps at
                // that width. Because the padding is added outside that width, the content is
                // wider than the card's minimum, and the card grows to fit it.
                Text(
                    text = stringResource(id = R.string.dialog_logs_text),
                    modifier = Modifier
                        .padding(Dimens.log_dialog_margin)
                        .width(Dimens.log_dialog_min_width),
                    color = MaterialTheme.colorScheme.onSurface,
                    lineHeight = 15.nonScaledSp,
                    fontSize = 15.nonScaledSp,
                    textAlign = TextAlign.Center
                )

                // Both buttons carry weight(1f), so they split the row width equally and leave
                // nothing for SpaceAround to spread. Their mirrored padding (32/6 on the left
                // button, 6/32 on the right) keeps the pair centred.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Accept reports acceptAction and then dismiss. The "acceptButton" tag lets
                    // tests click it.
                    OutlinedButton(
                        modifier = Modifier
                            .padding(
                                start = 32.dp,
                                end = 6.dp,
                                top = 6.dp,
                                bottom = 12.dp
                            )
                            .height(32.dp)
                            .testTag("acceptButton")
                            .weight(1f),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondary),
                        shape = RoundedCornerShape(2.dp),
                        onClick = {
                            viewModel.acceptAction.invoke()
                            viewModel.dismiss.invoke()
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onSecondary
                        )
                    ) {
                        Text(text = stringResource(id = R.string.main_accept))
                    }

                    // Cancel runs the same sequence as a back press, so both paths reach the view
                    // model the same way.
                    OutlinedButton(
                        modifier = Modifier
                            .padding(
                                start = 6.dp,
                                end = 32.dp,
                                top = 6.dp,
                                bottom = 12.dp
                            )
                            .height(32.dp)
                            .testTag("cancelButton").weight(1f),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.onSecondary),
                        shape = RoundedCornerShape(2.dp),
                        onClick = {
                            viewModel.cancelAction.invoke()
                            viewModel.dismiss.invoke()
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onSecondary
                        )
                    ) {
                        Text(text = stringResource(id = R.string.main_cancel))
                    }
                }
            }
        }
    }
}

/**
 * Only for the IDE preview; it is not part of the dialog shown at runtime.
 */
@Preview(showBackground = true)
@Composable
fun LogsFragmentComposePreview() {
    SdkTheme {
        // viewModel() obtains the instance through the default factory scoped to the preview's
        // owner, so LogsViewModel must be buildable by that factory for the preview to render.
        val viewModel: LogsViewModel = viewModel()
        LogsFragmentCompose(viewModel)
    }
}
