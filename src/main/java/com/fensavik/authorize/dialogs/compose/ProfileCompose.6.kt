package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.DeleteType
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.base.nonScaledSp

// Lets the user choose between deleting a character and deleting the whole account.
@Composable
fun ChooseDeleteCompose(controller: NavHostController, model: ProfileViewModel) {
    // The minimum width keeps the card from shrinking to the width of its short texts.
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
            // The title spans the full width and is centred, and the close icon is drawn over its
            // right end. This keeps the title centred whether or not the icon is there.
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The font size here uses sp and follows the user's font scale, while the line
                // height uses nonScaledSp.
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

                // Closing does not pop this dialog. It navigates to the profile dialog route,
                // which adds a new back-stack entry.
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

            // The padding around the row is separate from the 3dp padding on each button's inner
            // side. Together those two give a 6dp gap between the buttons.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(Dimens.p101xp_eula_licence_margin),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The chosen delete type is stored on the shared model before navigating, so the
                // next dialog can read it from the model. Deleting a character goes straight to
                // the confirm dialog.
                TextButton(
                    onClick = {
                        model.setTypeDeleted(DeleteType.CHARACTER)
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

                // Deleting the account first goes through an extra attention dialog instead of
                // going straight to the confirm dialog.
                TextButton(
                    onClick = {
                        model.setTypeDeleted(DeleteType.ACCOUNT)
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
