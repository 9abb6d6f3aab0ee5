package com.fensavik.authorize.dialogs.compose

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.navigation.NavHostController
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.DeleteType
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.base.nonScaledSp

// Body of the profile dialog: header, account rows and action buttons.
@Composable
internal fun ProfileComposeContent(configOrientation: Configuration, model: ProfileViewModel, context: Context, navController: NavHostController) {

    // Width range depends on orientation. In portrait, min and max both equal the fixed width. In
    // landscape the card may grow from fixed+40dp to fixed+90dp; with a 300dp fixed width that is
    // 340dp to 390dp. verticalScroll sits on the card so the whole card scrolls when it is taller
    // than the window.
    Card(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .widthIn(
                min = Dimens.authorize_dialog_fixed_width +
                        ( if (configOrientation.orientation
                            == Configuration.ORIENTATION_LANDSCAPE) {
                            40.dp
                        }  else { 0.dp }),
                max = Dimens.authorize_dialog_fixed_width +
                        ( if (configOrientation.orientation ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                            90.dp
                        }  else { 0.dp }),
            )
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The version label is pinned to the start edge, while the title below is centred
                // in the same Box and drawn over the full width.
                Text(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 4.dp)
                        .align(Alignment.CenterStart),
                    text = "SDK: 4.0.10",
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 10.nonScaledSp,
                    textAlign = TextAlign.Left,
                    lineHeight = 10.nonScaledSp,
                )
                // The title is centred across the whole Box, not the space left between the label
                // and the close icon, so long translations can overlap them.
                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 4.dp)
                        .align(Alignment.Center),
                    text = stringResource(id = R.string.player_profile),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 15.nonScaledSp,
                )
                // clickable comes before padding, so the 8dp padding lies inside the touch area
                // and enlarges the tap target around the icon.
                Image(
                    painter = painterResource(id = R.mipmap.icon_close),
                    contentDescription = "Close button",
                    modifier = Modifier
                        .clickable(
                            enabled = true,
                            onClick = remember(model) {
                                {
                                    // The listener is notified before the dialog is dismissed.
                                    // Keep this order if the listener reads dialog state.
                                    model.profileActionsListener?.onCloseClick()
                                    model.dismissDialog()
                                }
                            },
                        )
                        .padding(8.dp)
                        .align(Alignment.CenterEnd),
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )
            // The 32dp minimum height keeps the username row at a steady height even when the name
            // is empty.
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .heightIn(min = 32.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text(
                    modifier = Modifier
                        .padding(end = 2.dp),
                    text = stringResource(id = R.string.username),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 12.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.nonScaledSp,
                )
                Text(
                    text = model.account?.userName ?: "",
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    fontSize = 12.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.nonScaledSp,
                )
            }
            // A null account also passes this check (null != true), so the ID row shows whenever
            // the account is not known to be a guest.
            if (model.account?.isGuest != true) {

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                    modifier = Modifier
                ) {
                    Text(
                        modifier = Modifier
                            .padding(end = 2.dp),
                        text = stringResource(id = R.string.id),
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontSize = 12.nonScaledSp,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.nonScaledSp,
                    )
                    Text(
                        text = model.account?.portalId.toString(),
                        color = MaterialTheme.colorScheme.onTertiaryContainer,
                        fontSize = 12.nonScaledSp,
                        textAlign = TextAlign.Center,
                        lineHeight = 12.nonScaledSp,
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .padding(bottom = 2.dp),
            ) {
                Text(
                    modifier = Modifier
                        .padding(end = 2.dp),
                    text = stringResource(id = R.string.p101xp_label_text),
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 12.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.nonScaledSp,
                )
                Text(
                    text = model.account?.userGameId.toString(),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    fontSize = 12.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.nonScaledSp,
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )

            // Only a confirmed guest (isGuest == true) gets the login buttons. A null account
            // shows neither these buttons nor the divider below them.
            if (model.account?.isGuest == true) {

                Text(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 6.dp),
                    text = stringResource(id = R.string.log_in_with),
                    color = MaterialTheme.colorScheme.onTertiary,
                    fontSize = 12.nonScaledSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.nonScaledSp,
                )
                // Portrait stacks the two login buttons at full width. Every other orientation
                // value, including undefined, falls to the side-by-side row.
                if (configOrientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The container is transparent so the background modifier supplies the
                        // fill. A vertical gradient of two identical colors paints a solid
                        // tertiary fill clipped to 6dp corners inside the padding.
                        Button(
                            onClick = remember(model) {
                                {
                                    // The dialog is dismissed first, then the listener is told
                                    // which login was chosen (true here, false for the email
                                    // button). This order is the reverse of the close and logout
                                    // handlers.
                                    model.dismissDialog()
                                    model.profileActionsListener?.onAuthorizeClick(true)
                                }
                            },
                            modifier =
                                Modifier
                                    .padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 3.dp)
                                    .heightIn(min = 48.dp)
                                    .fillMaxWidth()
                                    .background(
                                        Brush.verticalGradient(
                                            listOf(
                                                MaterialTheme.colorScheme.tertiary,
                                                MaterialTheme.colorScheme.tertiary
                                            )
                                        ),
                                        RoundedCornerShape(6.dp)
                                    ),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent
                            ),
                        ) {
                            Text(
                                text = stringResource(id = R.string.login_google),
                                modifier = Modifier.padding(horizontal = 6.dp),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.nonScaledSp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.1.em,
                                lineHeight = 19.nonScaledSp,
                            )
                        }

                        // Outlined variant: a transparent container with a 1dp tertiary border,
                        // and text in the same tertiary color.
                        Button(
                            onClick = remember(model) {
                                {
                                    model.dismissDialog()
                                    model.profileActionsListener?.onAuthorizeClick(false)
                                }
                            },
                            modifier = Modifier
                                .padding(start = 15.dp, top = 3.dp, end = 15.dp, bottom = 8.dp)
                                .heightIn(min = 48.dp)
                                .fillMaxWidth()
                            ,
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent
                            ),
                            border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.tertiary)

                            ,
                        ) {
                            Text(
                                stringResource(id = R.string.login_email),
                                modifier = Modifier.padding(horizontal = 6.dp),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.tertiary,
                                fontSize = 16.nonScaledSp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.1.em,
                                lineHeight = 19.nonScaledSp,
                            )
                        }
                    }
                } else {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                    ) {

                        // Both landscape buttons take weight(1f), so they split the row width
                        // equally after their 15dp/4dp side padding. Height is capped at 36dp to
                        // keep the landscape card short.
                        TextButton(
                            onClick = remember(model) {
                                {
                                    model.dismissDialog()
                                    model.profileActionsListener?.onAuthorizeClick(true)
                                }
                            },
                            modifier =
                                Modifier
                                    .padding(start = 15.dp, top = 4.dp, end = 4.dp, bottom = 8.dp)
                                    .weight(1f)
                                    .heightIn(max = 36.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.tertiary
                            ),
                        ) {
                            Text(
                                text = stringResource(id = R.string.login_google),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.nonScaledSp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.1.em,
                                lineHeight = 19.nonScaledSp,
                            )
                        }

                        // Mirrors the first landscape button's padding (4dp inner, 15dp outer),
                        // giving an 8dp gap between the two.
                        TextButton(
                            onClick = remember(model) {
                                {
                                    model.dismissDialog()
                                    model.profileActionsListener?.onAuthorizeClick(false)
                                }
                            },
                            modifier = Modifier
                                .padding(start = 4.dp, top = 4.dp, end = 15.dp, bottom = 8.dp)
                                .weight(1f)
                                .heightIn(max = 36.dp)
                                .align(Alignment.CenterVertically),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent
                            ),
                            border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.tertiary),
                        ) {
                            Text(
                                stringResource(id = R.string.login_email),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.colorScheme.tertiary,
                                fontSize = 16.nonScaledSp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.1.em,
                                lineHeight = 19.nonScaledSp,
                            )
                        }
                    }
                }

                // This divider is drawn only inside the guest block, separating the login buttons
                // from the actions below.
                HorizontalDivider(
                    modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )

            }

            // The 15dp side padding matches the inset of the dividers outside this column, so the
            // full-width dividers inside line up with them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The lambda is keyed on model, context and navController because all three are
                // captured. A new lambda is made only when one of them changes, not on every
                // recomposition.
                Button(
                    onClick = remember(model, context, navController) {
                        {
                            // The fallback URL is used when baseManager, baseConfig or the
                            // returned key is null, so the intent always gets a non-null string.
                            val url = model.baseManager?.baseConfig?.getEulaUrlKey() ?: "https://company.example/pages/privacy-policy-terms-of-service"

                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an
                            // Activity; starting an activity from such a context without it
                            // throws.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // resolveActivity returns null when no installed app handles
                            // ACTION_VIEW for this URI. In that case the in-app warning route is
                            // shown instead, because startActivity would throw
                            // ActivityNotFoundException. The analytics event is sent only when a
                            // handler exists.
                            if (intent.resolveActivity(context.packageManager) != null) {
                                model.baseManager?.analyticsTrack("sdk_eula_read", null)
                                context.startActivity(intent)
                            } else {
                                navController.navigate("dialog_eula_warning")
                            }
                        }
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .heightIn(max = 32.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.user_agreement),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.nonScaledSp,
                        lineHeight = 24.nonScaledSp,
                        textAlign = TextAlign.Left,
                        fontWeight = FontWeight(600),
                    )
                }

                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                TextButton(
                    onClick = remember(model) {
                        {
                            // Sending logs only notifies the listener. The dialog stays open and
                            // nothing happens when no listener is set.
                            model.profileActionsListener?.onSendLogs()
                        }
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .heightIn(max = 32.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.send_logs),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.nonScaledSp,
                        lineHeight = 24.nonScaledSp,
                        textAlign = TextAlign.Left,
                        fontWeight = FontWeight(600),
                    )
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                // The support row appears only when support exists and reports enabled. A null
                // support hides it.
                if (model.support?.isEnabled() == true) {
                    Button(
                        onClick = remember(model) {
                            {
                                // These log lines trace each step of the support flow in order:
                                // analytics, listener, then the form request.
                                Log.d("101XP AUTHORIZATION", "SUPPORT CLICK")
                                model.baseManager?.analyticsTrack("sdk_support_open", null)
                                Log.d("101XP AUTHORIZATION", "SUPPORT onShowSupportForm")
                                model.profileActionsListener?.onShowSupportForm()
                                Log.d("101XP AUTHORIZATION", "SUPPORT showSupportForm")
                                // The lambda passed to showSupportForm closes the progress dialog
                                // when support invokes it. The profile dialog itself is not
                                // dismissed here.
                                model.support?.showSupportForm {
                                    Log.d("101XP AUTHORIZATION", "SUPPORT hide dialog")
                                    model.dismissProgressDialog()
                                }
                            }
                        },
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent)
                                .heightIn(max = 32.dp),
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(horizontal = 3.dp)
                                .fillMaxWidth(),
                            text = stringResource(id = R.string.support),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 14.nonScaledSp,
                            lineHeight = 24.nonScaledSp,
                            textAlign = TextAlign.Left,
                            fontWeight = FontWeight(600),
                        )
                    }
                }
                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )
                TextButton(
                    onClick = remember(model, navController) {
                        {
                            // Guests go straight to confirmation with the delete type fixed to
                            // ACCOUNT. Everyone else, including a null account, goes to the choice
                            // screen.
                            if (model.account?.isGuest == true) {
                                // The delete type is set before navigating so the confirmation
                                // screen reads ACCOUNT when it opens.
                                model.typeDeleted = DeleteType.ACCOUNT
                                navController.navigate("dialog_confirm_delete_account")
                            } else {
                                // Non-guests pick what to delete on a separate screen, which then
                                // sets the delete type.
                                navController.navigate("choose_delete")
                            }
                        }
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .heightIn(max = 32.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.dialog_profile_delete_account),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.nonScaledSp,
                        lineHeight = 24.nonScaledSp,
                        textAlign = TextAlign.Left,
                        fontWeight = FontWeight(600),
                    )
                }

                HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )


                TextButton(
                    onClick = remember(model) {
                        {
                            // Logout follows the same order as close: the listener runs first,
                            // then the dialog is dismissed.
                            model.profileActionsListener?.onLogoutClick()
                            model.dismissDialog()
                        }
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .heightIn(max = 32.dp),
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 3.dp)
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.log_out),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.nonScaledSp,
                        lineHeight = 24.nonScaledSp,
                        textAlign = TextAlign.Left,
                        fontWeight = FontWeight(600),
                    )
                }
            }
        }

    }
}

// Card content of the account and character deletion confirmation dialog.
@Composable
internal fun ConfirmComposeContent(model: ProfileViewModel, controller: NavHostController) {
    // widthIn keeps the card at least the minimum dialog width even when the texts are narrower,
    // while wrapContentSize lets it grow to fit.
    Card(
        modifier = Modifier
            .wrapContentSize()
            .widthIn(min = Dimens.p101xp_eula_dialog_min_width)
            .padding(0.dp),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is the same for both deletion types; only the body text below depends on
            // typeDeleted.
            val authorize = stringResource(id = R.string.confirm_delete_account_title)
            Text(
                text = authorize,
                modifier = Modifier
                    .padding(
                        top = Dimens.p101xp_eula_licence_margin,
                        bottom = Dimens.p101xp_eula_licence_margin
                    )
                    .wrapContentHeight()
                    .fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                fontSize = 16.nonScaledSp,
                textAlign = TextAlign.Center,
                lineHeight = 16.nonScaledSp
            )

            HorizontalDivider(
                modifier = Modifier.padding(
                    start = 15.dp,
                    end = 15.dp
                ),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.onSecondaryContainer
            )

            // This when covers every DeleteType and must stay exhaustive. A new entry needs a body
            // text here and a branch in the Yes handler below.
            val text = when(model.typeDeleted) {
                DeleteType.ACCOUNT -> stringResource(id = R.string.confirm_delete_account_text)
                DeleteType.CHARACTER -> stringResource(id = R.string.confirm_delete_character_text)
            }

            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        start = Dimens.p101xp_eula_licence_margin,
                        top = 8.dp,
                        end = Dimens.p101xp_eula_licence_margin
                    )
                    .wrapContentSize(),
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = 14.nonScaledSp,
                textAlign = TextAlign.Center,
                lineHeight = 14.nonScaledSp
            )

            // Both buttons take weight(1f), so they split the row evenly. Their paddings mirror
            // each other, with 32dp at the outer edges and 6dp between them.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.p101xp_eula_licence_margin),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The delete callback runs before dismissDialog, so the listener is invoked while
                // this dialog is still shown.
                OutlinedButton(

                    onClick = {
                        when(model.typeDeleted) {
                            // The listener is nullable, so with none set the Yes click deletes
                            // nothing but still dismisses the dialog.
                            DeleteType.ACCOUNT -> model.profileActionsListener?.onDeleteAccountClick()
                            DeleteType.CHARACTER -> model.profileActionsListener?.onDeleteCharacterClick()
                        }
                        model.dismissDialog.invoke()
                    },
                    modifier = Modifier
                        .padding(
                            start = 32.dp,
                            top = 6.dp,
                            end = 6.dp,
                            bottom = 6.dp
                        )
                        .height(42.dp)
                        .weight(1f),
                    shape = RoundedCornerShape(2.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, contentColor = Color.Red),
                    border = BorderStroke(1.dp, Color.Red)
                ) {
                    // This is the platform's own "yes" string, so its wording comes from the
                    // system locale rather than this module's resources.
                    val textYes = stringResource(id = android.R.string.yes)
                    Text(text = textYes, fontSize = 14.nonScaledSp, fontWeight = FontWeight.W600)
                }
                // Back navigates to the "dialog_profile" route instead of dismissing, so
                // cancelling returns to the profile dialog without calling any listener.
                TextButton(
                    onClick = {
                              controller.navigate("dialog_profile")
                    },
                    modifier = Modifier
                        .padding(
                            start = 6.dp,
                            top = 6.dp,
                            end = 32.dp,
                            bottom = 6.dp
                        )
                        .height(42.dp)
                        .weight(1f),
                    shape = RoundedCornerShape(2.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary, contentColor = Color.White),
                ) {
                    val textBack = stringResource(id = R.string.back_button_text)
                    Text(text = textBack, fontSize = 14.nonScaledSp, fontWeight = FontWeight.W600)
                }
            }
        }
    }
}
