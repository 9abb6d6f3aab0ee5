/*
 * Draws the sign-in dialog from AuthorizeViewModel state. It shows a bold title, an optional hint,
 * one button per enabled network, an optional guest button and a cancel row aligned to the right.
 * Each click first goes to the view model's authorizeActionsListener, and then dismissDialog
 * closes the dialog. The network buttons get their tap handling from getSocialButtonModifier,
 * while the guest and cancel rows set their own clickable.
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.view_models.AuthorizeViewModel
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.fensavik.base.nonScaledSp

/**
 * The sign-in screen: one button per enabled network, the guest button when guests may sign in
 * (and the user is not one already), and cancel. Back and cancel report a cancel.
 */
@Composable
internal fun AuthorizeCompose(viewModel: AuthorizeViewModel) {
    // One lambda serves both onDismissRequest and the cancel row, so a back press and a tap on
    // cancel take the same path. The listener is told first and the dialog is closed after, and
    // the listener call is skipped when no listener is set.
    val cancel = {
        viewModel.authorizeActionsListener?.onCancelClick()
        viewModel.dismissDialog()
    }
    // Because dismissOnClickOutside is false, a tap outside the card does nothing, and only a back
    // press reaches onDismissRequest.
    Dialog(
        onDismissRequest = cancel,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
    ) {
        // The card scrolls vertically so a long list of network buttons stays reachable on short
        // screens. widthIn sets only a minimum width, so long labels can make the card wider.
        Card(
            modifier = Modifier
                .wrapContentSize()
                .verticalScroll(rememberScrollState())
                .widthIn(min = Dimens.authorize_dialog_fixed_width),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.sign_in_title),
                    modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    fontSize = 15.nonScaledSp,
                    lineHeight = 15.nonScaledSp
                )
                // The "log in with" hint appears only when checkEnabledSN returns false. The view
                // model's check decides this.
                if (!viewModel.checkEnabledSN()) {
                    Text(
                        text = stringResource(R.string.log_in_with),
                        modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 4.dp),
                        color = MaterialTheme.colorScheme.onTertiary,
                        textAlign = TextAlign.Center,
                        fontSize = 12.nonScaledSp,
                        lineHeight = 15.nonScaledSp
                    )
                }
                // Both gradient stops are the same tertiary colour, so this brush paints a flat
                // fill.
                val buttonBrush = Brush.verticalGradient(listOf(MaterialTheme.colorScheme.tertiary, MaterialTheme.colorScheme.tertiary))
                // Buttons follow the enum declaration order. Only types whose socialEnabledMap
                // entry is exactly true are kept, so a missing key or a false value hides the
                // button.
                Platform101XPSNType.values().filter { viewModel.socialEnabledMap[it] == true }.forEach { type ->
                    val facebook = type == Platform101XPSNType.FACEBOOK
                    // Facebook gets its own blue fill, a logo and a 12 dp inset before its text.
                    // Every other network uses the shared tertiary brush with no logo and no
                    // inset.
                    Row(
                        modifier = viewModel.getBigButtonModifier(if (facebook) Brush.verticalGradient(listOf(FACEBOOK_BLUE, FACEBOOK_BLUE)) else buttonBrush)
                            .then(viewModel.getSocialButtonModifier(MaterialTheme.colorScheme.onSurface, type))
                            .padding(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        if (facebook) {
                            Image(painter = painterResource(id = R.mipmap.fb_logo), contentDescription = "facebook auth")
                        }
                        Text(
                            text = stringResource(signInLabel(type)),
                            modifier = Modifier.padding(start = if (facebook) 12.dp else 0.dp),
                            color = Color.White,
                            fontSize = 15.nonScaledSp,
                            lineHeight = 15.nonScaledSp
                        )
                    }
                }
                // The guest button needs two conditions: asGuestEnabled must be true and the
                // current user must not already be a guest. A tap reports onGuestClick and then
                // closes the dialog, in the same order as cancel.
                if (viewModel.asGuestEnabled && !viewModel.isLoggedAsGuest) {
                    Row(
                        modifier = viewModel.getBigButtonModifier(buttonBrush)
                            .clickable {
                                viewModel.authorizeActionsListener?.onGuestClick()
                                viewModel.dismissDialog()
                            }
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(R.string.sign_in_guest),
                            color = Color.White,
                            fontSize = 15.nonScaledSp,
                            lineHeight = 15.nonScaledSp
                        )
                    }
                }
                // fillMaxWidth makes the whole width of the row tappable. The text takes the
                // remaining width through weight(1F) and aligns to the end, so "cancel" sits at
                // the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = cancel)
                        .padding(15.dp, 8.dp, 15.dp, 12.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.cancel),
                        modifier = Modifier.weight(1F),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 12.nonScaledSp,
                        textAlign = TextAlign.End,
                        lineHeight = 12.nonScaledSp
                    )
                }
            }
        }
    }
}

/**
 * Used for both stops of the Facebook button gradient, which gives a flat fill.
 */
private val FACEBOOK_BLUE = Color(0xFF1877F2)

/**
 * Maps each network type to its button label resource. The when has no else branch, so a new enum
 * constant will not compile until it gets a label here. Facebook uses "continue with" wording
 * instead of "sign in".
 */
private fun signInLabel(type: Platform101XPSNType): Int = when (type) {
    Platform101XPSNType.PORTAL -> R.string.sign_in_portal
    Platform101XPSNType.FACEBOOK -> R.string.continue_with_fb
    Platform101XPSNType.GOOGLE -> R.string.sign_in_google
    Platform101XPSNType.VK -> R.string.sign_in_vk
    Platform101XPSNType.OK -> R.string.sign_in_ok
    Platform101XPSNType.AMAZON -> R.string.sign_in_amazon
    Platform101XPSNType.SAMSUNG -> R.string.sign_in_samsung
    Platform101XPSNType.HUAWEI -> R.string.sign_in_huawei
    Platform101XPSNType.YANDEX -> R.string.sign_in_yandex
}
