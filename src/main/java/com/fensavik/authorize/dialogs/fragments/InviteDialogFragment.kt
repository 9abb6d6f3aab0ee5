/*
 * Hosts the invite dialog as a DialogFragment whose Compose content, InviteCompose in SdkTheme,
 * reads an InviteViewModel shared with the host activity. While the fragment exists, it is that
 * view model's dismiss target and sits in the DIALOG_INVITE slot of dialogsFragment; onCreate sets
 * both, and onDestroy clears the slot.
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
import com.fensavik.authorize.dialogs.compose.InviteCompose
import com.fensavik.authorize.dialogs.view_models.InviteViewModel

class InviteDialogFragment : DialogFragment() {

    private val viewModel: InviteViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.dismissDialog = { dismissAllowingStateLoss() }
        // Register this dialog in its slot so DialogsUtils can reach it by type
        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_INVITE.ordinal, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the slot so no destroyed fragment stays reachable through it; the ?. calls skip
        // this when dialogsUtils or its dialogsFragment is null.
        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_INVITE.ordinal, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SdkTheme {
                    InviteCompose(viewModel)
                }
            }
        }
    }

}
