/*
 * Shows the warning dialog as a DialogFragment whose Compose content reads from a WarningViewModel
 * shared at activity scope. On creation it gives the view model a closure that dismisses this
 * fragment. It also registers itself in the DialogsUtils slot indexed by DIALOG_WARNING's ordinal,
 * and it clears that slot on destroy. Its view is a ComposeView that renders WarningCompose inside
 * SdkTheme.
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
import com.fensavik.authorize.dialogs.compose.WarningCompose
import com.fensavik.authorize.dialogs.view_models.WarningViewModel

/**
 * Implements DialogFragment for DIALOG_WARNING
 *
 * Consists of WarningViewModel, WarningCompose
 */
internal class WarningDialogFragments : DialogFragment() {
    /**
     * Scoped to the host activity, so this fragment sees the same instance that other code filled
     * in before the dialog was shown.
     */
    private val viewModel: WarningViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dismissAllowingStateLoss lets the dismiss go through even if it runs after the
        // activity's state has been saved.
        viewModel.dismissDialog = {
            dismissAllowingStateLoss()
        }

        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_WARNING.ordinal, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the slot keeps the registry from holding on to a destroyed fragment.
        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_WARNING.ordinal, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SdkTheme{
                    WarningCompose(viewModel)
                }
            }
        }
    }
}
