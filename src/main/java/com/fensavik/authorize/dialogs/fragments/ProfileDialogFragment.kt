/*
 * Shows the profile flow as a dialog whose Compose content moves among five screens, each given
 * the same activity-scoped ProfileViewModel and the NavController so it can switch routes. On
 * creation the fragment hands the view model a dismiss callback and stores itself in the view
 * model's dialogsFragment slot at DIALOG_MANAGED_AUTHORIZE's ordinal. onDestroy undoes both, so
 * the view model, which outlives the fragment, keeps no reference to it.
 */
package com.fensavik.authorize.dialogs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fensavik.authorize.dialogs.DialogType
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.compose.AttentionCompose
import com.fensavik.authorize.dialogs.compose.ChooseDeleteCompose
import com.fensavik.authorize.dialogs.compose.ConfirmCompose
import com.fensavik.authorize.dialogs.compose.EulaWarningCompose
import com.fensavik.authorize.dialogs.compose.ProfileCompose
import com.fensavik.authorize.dialogs.view_models.ProfileViewModel

class ProfileDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the instance survives this fragment being recreated and is
     * shared with the activity's other fragments.
     */
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dismissAllowingStateLoss can close the dialog even after the activity has saved its
        // state, where plain dismiss would throw.
        viewModel.dismissDialog = {
            dismissAllowingStateLoss()
        }

        // Either link may be null; then no registration happens and nothing fails.
        viewModel.dialogsUtils?.dialogsFragment?.apply {
            set(DialogType.DIALOG_MANAGED_AUTHORIZE.ordinal, this@ProfileDialogFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A no-op replaces the callback so a later call cannot reach this destroyed fragment.
        viewModel.dismissDialog = {}
        viewModel.dialogsUtils?.dialogsFragment?.apply {
            set(DialogType.DIALOG_MANAGED_AUTHORIZE.ordinal, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Forces software rendering for this view instead of a hardware layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                // Remembered across recompositions, but a recreated view builds a new controller
                // that starts again at PROFILE_DIALOG.
                val navController = rememberNavController()
                SdkTheme {
                    NavHost(
                        navController,
                        startDestination = PROFILE_DIALOG
                    ) {
                        composable(PROFILE_DIALOG) {
                            ProfileCompose(viewModel, navController)
                        }
                        composable(EULA_WARNING) {
                            EulaWarningCompose(viewModel, navController)
                        }
                        composable(ATTENTION_DELETE_ACCOUNT) {
                            AttentionCompose(viewModel, navController)
                        }
                        composable(CONFIRM_DELETE_ACCOUNT) {
                            ConfirmCompose(viewModel, navController)
                        }
                        composable(CHOOSE_DELETE) {
                            ChooseDeleteCompose(viewModel, navController)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Route keys for the NavHost; navigating to a string not listed here finds no destination.
         */
        const val PROFILE_DIALOG = "dialog_profile"
        const val EULA_WARNING = "dialog_eula_warning"
        const val ATTENTION_DELETE_ACCOUNT = "dialog_attention_delete_account"
        const val CONFIRM_DELETE_ACCOUNT = "dialog_confirm_delete_account"
        const val CHOOSE_DELETE = "choose_delete"
    }
}
