/*
 * Hosts a dialog whose Compose content navigates between an EULA screen, the start destination,
 * and a warning screen, both driven by one activity-scoped EulaViewModel. onCreate gives the view
 * model a dismiss lambda and records this fragment at DIALOG_EULA's ordinal in dialogsUtils'
 * dialogsFragment. onDestroy writes null back to that slot, so the slot does not keep pointing at
 * a destroyed fragment.
 */
package com.fensavik.base.dialogs.fragments

import android.os.Bundle
import android.util.Log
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

import com.fensavik.base.dialogs.DialogType
import com.fensavik.base.dialogs.SdkTheme
import com.fensavik.base.dialogs.compose.EulaCompose
import com.fensavik.base.dialogs.compose.EulaWarningCompose
import com.fensavik.base.dialogs.view_models.EulaViewModel

internal class EulaDialogFragment : DialogFragment() {

    companion object {
        const val EULA_DIALOG = "eula_dialog"
        const val EULA_WARNING = "eula_warning"
    }

    private val viewModel: EulaViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dismissAllowingStateLoss lets the callback close the dialog even after the fragment's
        // state was saved, where plain dismiss would throw.
        viewModel.dismiss = {
            Log.d("101XP BASE", "Dismiss fragment EULA EulaDialogFragment")
            dismissAllowingStateLoss()
        }

        // Safe calls skip registration silently when dialogsUtils or dialogsFragment is null.
        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_EULA.ordinal, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_EULA.ordinal, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, not merely when
            // the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = rememberNavController()
                SdkTheme {
                    val fragment = this@EulaDialogFragment
                    // Both routes receive the same navController, so either screen can navigate to
                    // the other.
                    NavHost(navController, EULA_DIALOG) {
                        composable(EULA_DIALOG) {
                            EulaCompose(fragment.viewModel, navController)
                        }
                        composable(EULA_WARNING) {
                            EulaWarningCompose(fragment.viewModel, navController)
                        }
                    }
                }
            }
        }
    }
}
