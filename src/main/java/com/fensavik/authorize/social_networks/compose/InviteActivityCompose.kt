/*
 * Draws a card for inviting friends from one social network, with a header, a friend count, a
 * divider and a scrolling list of friends. InviteActivityCompose reads provider and invitesList
 * from InviteActivityViewModel. The provider string picks the header logo, the header gradient and
 * the invite button image. Each list entry becomes a row with an avatar, a name and an invite
 * button whose taps go to viewModel.update and activity.inviteFriend. The close icon calls
 * viewModel.cancelAction, and three previews fill a view model with two sample entries, one
 * preview for each matched provider.
 */
package com.fensavik.authorize.social_networks.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialTheme.colorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.Dimens
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.social_networks.activity.InviteActivity
import com.fensavik.authorize.social_networks.utils.SocialNetworkInvite
import com.fensavik.authorize.social_networks.view_model.InviteActivityViewModel
import com.fensavik.base.nonScaledSp

/**
 * Preview for the vkontakte branch, which shows the blue gradient and the blue invite buttons.
 */
@Preview(showBackground = true)
@Composable
fun InviteComposePreviewVK() {

    val model = viewModel<InviteActivityViewModel>()
    // The activity is built with its constructor rather than started, so in the preview it only
    // serves as the receiver for inviteFriend calls from taps.
    val activity = InviteActivity()
    model.provider = "vkontakte"

    // Entries are added before SdkTheme composes the screen, so the list already has two rows on
    // the first draw; the two entries differ only in their last argument.
    model.invitesList.add(SocialNetworkInvite("Name1","second name","123d12","url//picture",false))
    model.invitesList.add(SocialNetworkInvite("Name2","family","123d12","url//picture",true))

    SdkTheme {
         InviteActivityCompose(model,activity)
    }
}

/**
 * Preview for the odnoklassniki branch, which shows the orange gradient and the ok_button_invite
 * images.
 */
@Preview(showBackground = true)
@Composable
fun InviteComposePreviewOK() {

    val model = viewModel<InviteActivityViewModel>()
    val activity = InviteActivity()
    model.provider = "odnoklassniki"

    model.invitesList.add(SocialNetworkInvite("Name1","second name","123d12","url//picture",false))
    model.invitesList.add(SocialNetworkInvite("Name2","family","123d12","url//picture",true))

    SdkTheme {
        InviteActivityCompose(model,activity)
    }
}

/**
 * Preview for the facebook branch, which keeps the default invite button image and uses the
 * dark-to-light blue header gradient.
 */
@Preview(showBackground = true)
@Composable
fun InviteComposePreviewFacebook() {

    val model = viewModel<InviteActivityViewModel>()
    val activity = InviteActivity()
    model.provider = "facebook"

    model.invitesList.add(SocialNetworkInvite("Name1","second name","123d12","url//picture",false))
    model.invitesList.add(SocialNetworkInvite("Name2","family","123d12","url//picture",true))

    SdkTheme {
        InviteActivityCompose(model,activity)
    }
}

/**
 * Renders the invite screen for viewModel.provider and viewModel.invitesList, and sends close and
 * invite taps back to the view model and to activity.
 */
@Composable
fun InviteActivityCompose(viewModel: InviteActivityViewModel,activity: InviteActivity) {
    val context = LocalContext.current

        // remember keeps the reference taken on first composition, so the count label and the rows
        // keep reading that same list object even if the view model later assigns a new one.
        val list = remember { viewModel.invitesList }

        // fillMaxSize is followed by widthIn, so the card takes all the space it is offered but is
        // never narrower than Dimens.authorize_dialog_fixed_width.
        Card(
            shape = RoundedCornerShape(6.dp),
            modifier = Modifier
                .fillMaxSize().widthIn(min = Dimens.authorize_dialog_fixed_width)
                .padding(0.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            )
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {


                // These defaults apply when no branch below matches, so any unmatched provider
                // gets the vk logo on the purple gradient 0xff9463c3 to 0xff5c397d.
                var headerAsset =  painterResource(R.mipmap.header_logo_vk)
                var brush = Brush.verticalGradient(listOf(Color(0xff9463c3), Color(0xff5c397d)))

                // Matching uses exact, case-sensitive strings, so "VKontakte" falls to the empty
                // else branch and keeps the purple default.
                when (viewModel.provider) {
                    "facebook" -> {/*запишем в заголовок иконку facebook*/
                        headerAsset =  painterResource(R.mipmap.header_logo_fb)
                        brush = Brush.verticalGradient(listOf(Color(0xff0e5ea4), Color(0xff1b84df)))
                    }
                    "odnoklassniki" -> {/*запишем в заголовок иконку odnoklassniki*/
                        headerAsset =  painterResource(R.mipmap.header_logo_ok)
                        brush = Brush.verticalGradient(listOf(Color(0xfff28b2e), Color(0xfffaaa54)))
                    }
                    "vkontakte" -> {/*запишем в заголовок иконку vkontakte*/
                        headerAsset =  painterResource(R.mipmap.header_logo_vk)
                        // The logo here is the same as the default, so this branch only changes
                        // the gradient from purple to blue.
                        brush = Brush.verticalGradient(listOf(Color(0xff3985bc), Color(0xff56b1f3)))
                    }
                    else ->{
                    }
                }


//----------------------header----------------------
                Row(
                    modifier = Modifier.fillMaxWidth().
                        background(
                            brush = brush,
                            shape = RoundedCornerShape(2.dp)
                        ),

                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the logo and title all the width the close icon leaves, so
                    // the title is centred in that space and not across the full header.
                    Row(modifier = Modifier
                            .weight(1f)
                            .padding(top = 15.dp, bottom = 15.dp),

                        horizontalArrangement  = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Image(
                            painter = headerAsset,
                            contentDescription = "button title",
                            modifier = Modifier.padding(8.dp)
                        )

                        Text(
                            text = stringResource(id = R.string.invite_title),
                            modifier = Modifier
                                .padding(start = 2.dp),

                            color = colorScheme.onPrimaryContainer,
                            fontSize = 16.nonScaledSp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight =16.nonScaledSp
                        )
                    }

          // The icon is tinted with onPrimaryContainer, the same color as the title, so it follows
          // the theme instead of the bitmap's own colors.
          val closeButtonAssets = painterResource(R.mipmap.header_icon_close)
            Image(
                painter = closeButtonAssets,
                modifier = Modifier
                    .clickable(onClick = { viewModel.cancelAction.invoke() })
                    .padding(8.dp),
                contentDescription = "Close button",
                colorFilter = ColorFilter.tint(colorScheme.onPrimaryContainer)
            )
        }
//----------------------end header----------------------

                Text(
                    text = "${list.size} ДРУЗЕЙ",
                    modifier = Modifier
                        .padding(start = 15.dp,top = 8.dp,bottom = 8.dp),
                    color = colorScheme.onSecondary,
                    fontSize = 20.nonScaledSp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight =20.nonScaledSp
                )

                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorScheme.onSecondaryContainer
                )


                // forEach calls item once per entry, so two entries give two items. No keys are
                // passed, so items are matched to entries by position.
                LazyColumn{

                    list.forEach {
                        // The item lambda takes no parameter, so it here is still the current list
                        // entry from forEach.
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The placeholder logo_101xp2 is drawn until the image at
                                // it.picture has loaded.
                                val icon = rememberAsyncImagePainter(
                                    model = it.picture,
                                    placeholder =painterResource(R.mipmap.logo_101xp2) ,
                                )
                                Image(
                                    painter = icon,
                                    contentDescription = "user image",
                                    modifier = Modifier.padding(start = 15.dp, top = 3.dp, end = 2.dp, bottom = 3.dp)
                                        .size(50.dp, 50.dp)
                                )

                                // Names are shown last name first, so an entry with lastName
                                // "Ivanov" and firstName "Petr" reads "Ivanov Petr", and
                                // weight(1f) lets the name fill the space between the avatar and
                                // the button.
                                Text(
                                    text = "${it.lastName} ${it.firstName}",
                                    modifier = Modifier
                                        .weight(1f),
                                    color = colorScheme.onSecondary,
                                    fontSize = 16.nonScaledSp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 16.nonScaledSp
                                )

                                // The button is chosen in steps: it starts as the blue invite
                                // image and clickable, odnoklassniki swaps in its own image, and
                                // invited overrides both. For example, an odnoklassniki entry with
                                // invited true shows button_accepted and cannot be tapped.
                                var inviteButtonAssets = painterResource(R.mipmap.blue_button_invite)
                                var buttonActive = true

                                if (viewModel.provider == "odnoklassniki") {
                                    inviteButtonAssets = painterResource(R.mipmap.ok_button_invite)
                                }
                                if (it.invited) {
                                    inviteButtonAssets = painterResource(R.mipmap.button_accepted)
                                    buttonActive = false
                                }
                                // The click handler is disabled when buttonActive is false, so an
                                // entry that is already invited never reaches viewModel.update or
                                // inviteFriend.
                                Image(

                                    painter = inviteButtonAssets,
                                    modifier = Modifier.clickable(
                                        enabled = buttonActive,
                                        onClick = {
                                            if (viewModel.provider =="odnoklassniki") {
                                                // Only for odnoklassniki is the entry marked invited
                                                // before inviteFriend is called with its uId. For
                                                // the other providers only inviteFriend runs, and
                                                // the entry's invited flag is not changed here.
                                                viewModel.update(it,
                                                    invited = true)}

                                            activity.inviteFriend(it.uId)

                                    }).padding(start = 2.dp, top = 3.dp, end = 15.dp, bottom = 3.dp),
                                    contentDescription = "user button",

                                    )
                            }
                        }
                    }
                }

            }
        }

}
