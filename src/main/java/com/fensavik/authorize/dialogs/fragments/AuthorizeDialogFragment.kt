/*
 * Shows the authorize dialog as Compose content inside a DialogFragment, driven by an
 * AuthorizeViewModel scoped to the host activity. onCreate gives the view model a dismiss callback
 * and puts this fragment in the dialogsFragment slot at DIALOG_AUTHORIZE's ordinal, and onDestroy
 * empties that slot again.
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
import com.fensavik.authorize.dialogs.DialogType
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.compose.AuthorizeCompose
import com.fensavik.authorize.dialogs.view_models.AuthorizeViewModel

class AuthorizeDialogFragment : DialogFragment() {

    private val viewModel: AuthorizeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismissAllowingStateLoss lets the view model close the dialog even after the activity
        // has saved its state, where plain dismiss would throw.
        viewModel.dismissDialog = { dismissAllowingStateLoss() }
        // Register this dialog in its slot so DialogsUtils can reach it by type
        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_AUTHORIZE.ordinal, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_AUTHORIZE.ordinal, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destroy of the view tree's lifecycle instead
            // of to window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SdkTheme {
                    AuthorizeCompose(viewModel)
                }
            }
        }
    }

}
