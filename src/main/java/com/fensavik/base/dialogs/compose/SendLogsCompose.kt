/*
 * Builds the send-logs dialog as a Compose screen that reads its state from SendLogsViewModel and
 * sends every click back to it. The view model's stateSendLogs value drives several parts of the
 * send button: whether it is enabled, whether a spinner leads it, and which label it shows. In
 * every state except INIT, a translucent dark box is also stacked over the send area. The height
 * of that box comes from the send area's measured size, which is held in remembered state. The
 * visibleCopyText flag adds a success row under the device id row, and two preview functions
 * compose the dialog with view models preset to particular states.
 */
package com.fensavik.base.dialogs.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fensavik.base.R
import com.fensavik.base.nonScaledSp
import com.fensavik.base.toDp
import com.fensavik.base.dialogs.Dimens
import com.fensavik.base.dialogs.SdkTheme
import com.fensavik.base.dialogs.enums.StateSendLogs
import com.fensavik.base.dialogs.view_models.SendLogsViewModel

/**
 * Reads stateSendLogs, visibleCopyText, utilsManager and supportAction from the given view model
 * and calls dismiss, copyTextToClipboard and sendLogsAction on it, so the view model is the single
 * place where the dialog's state and actions live.
 */
@Composable
internal fun SendLogsFragmentCompose(viewModel: SendLogsViewModel) {

    // Back press and the close icon both end in viewModel.dismiss(), while taps outside the card
    // are ignored because dismissOnClickOutside is false.
    Dialog(
        onDismissRequest = { viewModel.dismiss() },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // The vertical scroll lets the card's content scroll when it is taller than the dialog
        // window, and widthIn sets Dimens.log_dialog_min_width as the card's minimum width.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .widthIn(Dimens.log_dialog_min_width)
                .verticalScroll(rememberScrollState())
                .padding(0.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surface)
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title has weight 1f, so it takes the width left over between the version
                // label and the close icon. Its centred text is therefore centred in that gap
                // rather than across the whole card.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterVertically),
                        text = "SDK: 4.0.10",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.nonScaledSp,
                        textAlign = TextAlign.Left,
                        lineHeight = 21.nonScaledSp,
                    )

                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        text = stringResource(id = R.string.send_logs_title),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 20.nonScaledSp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.nonScaledSp,
                    )
                    // Because clickable comes before padding in the modifier chain, the 16dp
                    // padding on each side is part of the tap target of the close icon.
                    Image(
                        modifier = Modifier
                            .clickable(onClick = { viewModel.dismiss() })
                            .padding(start = 16.dp, end = 16.dp)
                            .align(Alignment.CenterVertically),
                        painter = painterResource(R.mipmap.icon_close),
                        contentDescription = "Close button"
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 2.dp),
                    text = stringResource(R.string.send_logs_description),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.nonScaledSp,
                    textAlign = TextAlign.Justify,
                    lineHeight = 16.nonScaledSp
                )
                // The whole row is the tap target for copying, and heightIn gives it a minimum
                // height of 50dp. The background comes before clickable in the chain, so the
                // ripple is drawn over the coloured area.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .heightIn(50.dp)
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .clickable(onClick = { viewModel.copyTextToClipboard() }),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.send_logs_device_text),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 17.nonScaledSp,
                    )
                    Spacer(Modifier.width(6.dp))
                    // The safe call and the elvis fallback show the literal text when utilsManager
                    // is null or when its deviceId is null.
                    Text(
                        modifier = Modifier,
                        text = viewModel.utilsManager?.deviceId ?: "ID not found",
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 16.nonScaledSp,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.nonScaledSp,
                    )
                }

                // The success row is composed whenever visibleCopyText is true and is removed
                // entirely when it is false, so the layout below shifts up.
                if (viewModel.visibleCopyText){
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_success),
                            contentDescription = null)
                        Text(
                            modifier = Modifier,
                            text = stringResource(id = R.string.send_logs_copy_to_clipboard_success),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 16.nonScaledSp,
                            textAlign = TextAlign.Center,
                            lineHeight = 24.nonScaledSp
                        )
                    }
                }

                // Measured size of the send box, used to size the dimming overlay
                val state = remember { mutableStateOf(IntSize.Zero) }
                // The Box stacks the send button and, outside INIT, a dimming overlay on top of it
                // in that order. onSizeChanged sits after padding in the chain, so the size it
                // reports covers the coloured area without the outer padding.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 8.dp)
                        .background(MaterialTheme.colorScheme.secondary, RoundedCornerShape(6.dp))
                        .onSizeChanged {
                            // Storing the new size in state recomposes the overlay with the real
                            // height. Before the first measurement the height is 0, so the
                            // overlay's minimum height starts at zero.
                            state.value = it
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The button is enabled only in INIT, so once a send starts it stays disabled
                    // through SUCCESS and FAILURE for as long as the state holds. The disabled
                    // colours match the enabled ones, so the change is shown by the overlay rather
                    // than by the button's colours.
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { viewModel.sendLogsAction() },
                        enabled = when (viewModel.stateSendLogs) {
                            StateSendLogs.INIT -> true
                            StateSendLogs.START -> false
                            StateSendLogs.SUCCESS -> false
                            StateSendLogs.FAILURE -> false
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            disabledContainerColor = Color.Transparent,
                            disabledContentColor = Color.White,
                        ),
                        shape = RoundedCornerShape(6.dp),
                        content = {
                            when (viewModel.stateSendLogs) {
                                // Branches that evaluate to null emit nothing, so a spinner
                                // precedes the label only in START, with 16dp of space between
                                // them.
                                StateSendLogs.INIT -> null
                                StateSendLogs.START -> {
                                    CircularProgressIndicator(
                                        modifier = Modifier
                                            .padding(end = 16.dp)
                                            .size(20.dp),
                                        color = Color.White,
                                    )
                                }

                                StateSendLogs.SUCCESS -> null
                                StateSendLogs.FAILURE -> null
                            }
                            Text(
                                text = when (viewModel.stateSendLogs) {
                                    // Each state maps to its own string resource, for example
                                    // START shows the send_logs_send_start text next to the
                                    // spinner.
                                    StateSendLogs.INIT -> stringResource(R.string.send_logs_send_button)
                                    StateSendLogs.START -> stringResource(R.string.send_logs_send_start)
                                    StateSendLogs.SUCCESS -> stringResource(R.string.send_logs_send_success)
                                    StateSendLogs.FAILURE -> stringResource(R.string.send_logs_send_failure)
                                },
                                fontSize = 14.nonScaledSp,
                                lineHeight = 14.nonScaledSp
                            )
                        }
                    )
                    // The overlay is drawn after the button inside the Box, so it sits on top. Its
                    // minimum height is the measured height converted with toDp, which makes it
                    // cover the same area as the coloured send box. A 30% black fill over the
                    // secondary colour darkens the button in every state after INIT.
                    when (viewModel.stateSendLogs) {
                        StateSendLogs.INIT -> null
                        StateSendLogs.START,
                        StateSendLogs.SUCCESS,
                        StateSendLogs.FAILURE -> {
                            // The Column has no children and exists only to paint the rounded
                            // translucent fill at the given size.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = state.value.height.toDp())
                                    .background(
                                        Color.Black.copy(alpha = 0.3f),
                                        RoundedCornerShape(6.dp)
                                    )
                            ) {}
                        }
                    }
                }

                // The container colour is transparent, so the rounded tertiary background from the
                // modifier is what shows. Because padding comes first, that background is inset by
                // 15dp at the start, the end and the bottom.
                Button(
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(6.dp)),
                    onClick = { viewModel.supportAction.invoke() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = Color.White,
                    ),
                    content = {
                    Text(
                        text = stringResource(R.string.send_logs_support_button),
                        fontSize = 14.nonScaledSp,
                        lineHeight = 14.nonScaledSp
                    )
                })
            }
        }
    }
}

/**
 * Composes the dialog inside SdkTheme with the send button in its INIT state and the clipboard
 * success row shown.
 */
@Composable
fun SendLogsFragmentComposePreview() {
    SdkTheme {
        SendLogsFragmentCompose(
            viewModel = SendLogsViewModel().apply {
                stateSendLogs = StateSendLogs.INIT
                visibleCopyText = true
        }
        )
    }
}

/**
 * Composes the dialog in the START state, which shows the spinner, the disabled button and the
 * dimming overlay, with the success row hidden.
 */
@Composable
fun SendLogsFragmentComposeRuPreview() {
    SdkTheme {
        SendLogsFragmentCompose(
            viewModel = SendLogsViewModel().apply {
                // START is the state that shows the spinner, the disabled button and the overlay
                // together, so this preview shows all three at once.
                stateSendLogs = StateSendLogs.START
                visibleCopyText = false
            }
        )
    }
}
