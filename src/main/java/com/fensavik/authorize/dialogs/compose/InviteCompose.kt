/*
 * Shows a modal invite dialog whose actions all go through the given InviteViewModel. The back
 * press and the close icon both call cancelAction and then dismissDialog, so both exits behave the
 * same. Tapping a network logo calls dismissDialog first and then asks the view model's
 * socialNetworkManager for that network's social function to send an application invite. A tap
 * outside the card does not close the dialog. The preview renders the same dialog inside SdkTheme.
 */
package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.InviteViewModel
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.base.nonScaledSp

/**
 * Builds the whole dialog from the view model alone. Everything this function shows or triggers
 * comes from calls on that view model.
 */
@Composable
internal fun InviteCompose(viewModel: InviteViewModel) {
    val context = LocalContext.current

    // Because dismissOnClickOutside is false, this callback runs on a back press but not on a tap
    // outside the card. It calls cancelAction before dismissDialog, which is the same order the
    // close icon uses.
    Dialog(
        onDismissRequest = {
            viewModel.cancelAction()
            viewModel.dismissDialog()
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        // verticalScroll lets the card scroll when its content is taller than the space the dialog
        // gets. widthIn keeps the card at least Dimens.authorize_dialog_fixed_width wide, even
        // when its content is narrower.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .verticalScroll(rememberScrollState())
                .widthIn(min = Dimens.authorize_dialog_fixed_width)
                .padding(0.dp),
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
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // weight(1f) gives the title all the row width the close icon leaves free, so
                    // TextAlign.Center centres the text within that space rather than across the
                    // whole row. The 32dp start padding moves that space to the right.
                    Text(
                        text = stringResource(R.string.invite),
                        modifier = Modifier
                            .padding(
                                start = 32.dp,
                                top = 8.dp,
                                bottom = 4.dp
                            )
                            .weight(1f),
                        color = MaterialTheme.colorScheme.onTertiary,
                        fontSize = 16.nonScaledSp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.nonScaledSp,
                    )
                    // clickable comes before padding in the chain, so the tap area includes the
                    // 8dp padding around the icon. This makes the target larger than the drawn
                    // image.
                    Image(
                        painter = painterResource(id = R.mipmap.icon_close),
                        contentDescription = "Close button",
                        modifier = Modifier
                            .clickable(
                                enabled = true,
                                onClick = {
                                    viewModel.cancelAction()
                                    viewModel.dismissDialog()
                                })
                            .padding(8.dp)
                    )
                }

                // fillMaxWidth stretches the row to the card's width, so Arrangement.Center places
                // the two logos together in the middle.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                        .padding(
                            start = 15.dp,
                            top = 8.dp,
                            end = 15.dp,
                            bottom = 8.dp
                        )
                        .fillMaxWidth()
                ) {
                    // The dialog is dismissed before the invite is sent, and cancelAction is not
                    // called on this path. If socialNetworkManager is null, or getSocialFunction
                    // returns null for VK, the safe calls skip the invite, but the dialog has
                    // already been dismissed. clickable comes after padding, so the 5dp side
                    // padding is not part of the tap area.
                    Image(
                        painter = painterResource(id = R.mipmap.logo_vk),
                        contentDescription = "vk",
                        modifier = Modifier
                            .padding(
                                start = 5.dp,
                                end = 5.dp
                            )
                            .wrapContentSize()
                            .shadow(
                                elevation = 4.dp,
                                spotColor = MaterialTheme.colorScheme.onSurface
                            )
                            .clickable(
                                enabled = true,
                                onClick = {
                                    viewModel.dismissDialog()
                                    viewModel.socialNetworkManager
                                        ?.getSocialFunction(Platform101XPSNType.VK)?.sendApplicationInvite()
                                })
                    )
                    // This logo follows the same order as the VK logo: dismiss first, then send
                    // the invite through the FACEBOOK entry. A null at either step in the
                    // safe-call chain sends nothing.
                    Image(
                        painter = painterResource(id = R.mipmap.logo_fb),
                        contentDescription = "facebook",
                        modifier = Modifier
                            .padding(
                                start = 5.dp,
                                end = 5.dp
                            )
                            .wrapContentSize()
                            .shadow(
                                elevation = 4.dp,
                                spotColor = MaterialTheme.colorScheme.onSurface
                            )
                            .clickable(
                                enabled = true,
                                onClick = {
                                    viewModel.dismissDialog()
                                    viewModel.socialNetworkManager
                                        ?.getSocialFunction(Platform101XPSNType.FACEBOOK)?.sendApplicationInvite()
                                })
                    )
                }
            }
        }
    }
}

/**
 * The preview wraps the dialog in SdkTheme so that the MaterialTheme colour lookups inside the
 * dialog resolve within that theme. It obtains the view model through viewModel() rather than
 * taking one as a parameter.
 */
@Preview
@Composable
fun InviteComposePreview() {
    SdkTheme {
        InviteCompose(viewModel = viewModel())
    }

}
