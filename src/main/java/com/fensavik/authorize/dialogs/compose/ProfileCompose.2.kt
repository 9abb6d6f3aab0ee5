package com.fensavik.authorize.dialogs.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fensavik.authorize.account.Account
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel
import com.fensavik.authorize.support.SupportFunction

@FontScalePreviews
@Composable
fun ProfileComposePreviewGuest() {
    val model: ProfileViewModel = viewModel()
    // Stub support: isInitialized and isEnabled always return true and every other call does
    // nothing, so the preview needs no real setup.
    model.support = object : SupportFunction {
        override fun updateDataFromConfig() {
        }

        override fun initialize() {
        }

        override fun isInitialized(): Boolean {
            return true
        }

        override fun isEnabled(): Boolean {
            return true
        }

        override fun showSupportForm(callAfter: () -> Unit) {
        }

    }
    // This differs from ProfileComposePreview only in the final Account argument, true here and
    // false there.
    model.account = Account(1231231L, 3333, 2222, 4444, "Sam", "url://", true)
    val controller = rememberNavController()

    SdkTheme {
        ProfileCompose(model, controller)
    }
}

@Composable
fun ProfileComposePreviewGuestLandscape() {
    // The model and account setup match ProfileComposePreviewGuest exactly.
    val model: ProfileViewModel = viewModel()
    model.support = object : SupportFunction {
        override fun updateDataFromConfig() {
        }

        override fun initialize() {
        }

        override fun isInitialized(): Boolean {
            return true
        }

        override fun isEnabled(): Boolean {
            return true
        }

        override fun showSupportForm(callAfter: () -> Unit) {
        }

    }
    model.account = Account(1231231L, 3333, 2222, 4444, "Sam", "url://", true)
    val controller = rememberNavController()

    SdkTheme {
        ProfileCompose(model, controller)
    }
}

@Composable
fun ProfileComposePreview() {
    val model: ProfileViewModel = viewModel()
    model.support = object : SupportFunction {
        override fun updateDataFromConfig() {
        }
        override fun initialize() {
        }
        override fun isInitialized(): Boolean {
            return true
        }
        override fun isEnabled(): Boolean {
            return true
        }
        override fun showSupportForm(callAfter: () -> Unit) {
        }
    }
    model.account = Account(1231231L, 3333, 2222, 4444, "Sam", "url://", false)
    val controller = rememberNavController()

    SdkTheme {
        ProfileCompose(model, controller)
    }
}

@Composable
fun EulaWarningCompose(viewModel: ProfileViewModel, navController: NavHostController) {
    // Tapping outside cannot close the dialog, so only the back press or the OK button leaves it,
    // and both go to the same route.
    val properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)

    // Dismissal navigates to "dialog_profile" instead of simply closing, so a back press lands on
    // the profile screen just as OK does.
    AlertDialog(
        onDismissRequest = {
            navController.navigate("dialog_profile")
        },
        confirmButton = {
            TextButton(
                onClick = {
                    navController.navigate("dialog_profile")
                },
                modifier = Modifier
                    .padding(10.dp)
                    .height(42.dp)
                    .width(64.dp),
                shape = RoundedCornerShape(2.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = Color.White
                ),
                content = { Text(text = "OK") },
            )
        },
        text = {
            Text(
                text = viewModel.getEULAFileText(),
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            )
        },
        properties = properties
    )
}

@Composable
fun EulaWarningComposePreview() {
    val controller = rememberNavController()
    // No account or support is set here, because this dialog reads only getEULAFileText from the
    // model.
    val previewViewModel = viewModel<ProfileViewModel>()
    SdkTheme {
        EulaWarningCompose(previewViewModel, controller)
    }
}
