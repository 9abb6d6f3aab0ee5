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
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.DeleteType
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.base.nonScaledSp

// Card content of the account and character deletion confirmation dialog.
@Composable
fun ConfirmComposeContent(model: ProfileViewModel, controller: NavHostController) {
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
