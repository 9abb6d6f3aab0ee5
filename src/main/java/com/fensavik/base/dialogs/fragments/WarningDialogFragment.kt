/*
 * Shows the warning dialog as a Compose screen inside a DialogFragment, using the same lifecycle
 * pattern as the send-logs dialog. The fragment shares WarningViewModel with its activity and
 * hands it a callback that closes the dialog. It keeps its own entry in the model's dialog table
 * only between onCreate and onDestroy.
 */
package com.fensavik.base.dialogs.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.fensavik.base.dialogs.DialogType
import com.fensavik.base.dialogs.SdkTheme
import com.fensavik.base.dialogs.compose.WarningFragmentCompose
import com.fensavik.base.dialogs.view_models.WarningViewModel

class WarningDialogFragment : DialogFragment() {

    /**
     * Activity-scoped, so the same WarningViewModel instance survives this fragment's recreation.
     */
    private val viewModel: WarningViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the model close the dialog without an exception, even after the activity's state is
        // saved.
        viewModel.dismiss = { dismissAllowingStateLoss() }
        // Registers under the DIALOG_WARNING ordinal; a null dialogsUtils or table skips
        // registration.
        viewModel.dialogsUtils?.dialogsFragment?.set(
            DialogType.DIALOG_WARNING.ordinal,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears that ordinal's entry once the fragment is gone.
        viewModel.dialogsUtils?.dialogsFragment?.set(
            DialogType.DIALOG_WARNING.ordinal,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Releases the composition when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SdkTheme {
                    WarningFragmentCompose(viewModel = viewModel)
                }
            }
        }
    }
}
