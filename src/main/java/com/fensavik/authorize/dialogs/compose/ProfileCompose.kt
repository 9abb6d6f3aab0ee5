package com.fensavik.authorize.dialogs.compose

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel

@Composable
internal fun ProfileCompose(viewModel: ProfileViewModel, navController: NavHostController) {

    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Remembered per viewModel so back press and the close button share one lambda; both notify
    // the listener (if set) before dismissing.
    val closeListener: (() -> Unit) = remember(viewModel) {
        {
            viewModel.profileActionsListener?.onCloseClick()
            viewModel.dismissDialog()
        }
    }

    // Outside taps never close the dialog, only back press or the close button; platform default
    // width is off so the fixed sizes below apply.
    Dialog(
        onDismissRequest = closeListener,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
    ) {
        val width: Dp
        val height: Dp

        // Any orientation other than landscape, including undefined, uses the portrait size.
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                width = 360.dp
                height = 700.dp
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                width = 540.dp
                height = 580.dp
            }

            else -> {
                width = 360.dp
                height = 700.dp
            }
        }

        // TopEnd alignment and declaring the button after the Surface place it over the card's
        // top-right corner, drawn on top.
        Box(contentAlignment = Alignment.TopEnd, modifier = Modifier.wrapContentSize()) {

            Surface(
                shape = RoundedCornerShape(size = 20.dp),
                color = Color.White,
                modifier = Modifier
                    .wrapContentSize()
                    .semantics {
                        // Labels the dialog card in the semantics tree so it can be found by that
                        // description.
                        contentDescription = SdkConstants.ContentDescription.PROFILE_SCREEN
                    },
            ) {

                // The Surface wraps its content, so this fixed box sets the card size, e.g.
                // 540×580 dp in landscape.
                Box(modifier = Modifier.size(width, height), contentAlignment = Alignment.Center) {
                    with(viewModel) {
                        context.withAuthRequest {
                            ProfileContent(
                                navGraph = navGraph,
                                startDest = ProfileNavGraph.Profile,
                                profileDependency = ProfileDependency(
                                    context = context,
                                    domainName = domainName,
                                    applicationName = applicationName,
                                    profileEventListener = profileEventListener,
                                ),
                                navController = navController,
                            )
                        }
                    }
                }
            }

            IconButton(
                onClick = closeListener,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 6.dp, top = 6.dp)
            ) {
                Icon(Icons.Filled.Close, null, tint = Color.Black)
            }
        }
    }
}
