/*
 * Shows the send-logs dialog as a Compose screen inside a DialogFragment. The fragment shares
 * SendLogsViewModel with its activity and gives that model a callback that closes the dialog. It
 * records itself in the model's dialog table while it exists and clears that entry when destroyed.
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
import com.fensavik.base.dialogs.compose.SendLogsFragmentCompose
import com.fensavik.base.dialogs.view_models.SendLogsViewModel

class SendLogsDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so this model outlives the fragment and is shared with anything
     * else in that activity.
     */
    private val viewModel: SendLogsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismissAllowingStateLoss lets the model close the dialog even after the activity has
        // saved its state.
        viewModel.dismiss = { dismissAllowingStateLoss() }
        // Stores this fragment in the slot keyed by the enum ordinal; nothing happens if
        // dialogsUtils or its table is null.
        viewModel.dialogsUtils?.dialogsFragment?.set(
            DialogType.DIALOG_SEND_LOGS.ordinal,
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the same slot so the table no longer refers to a destroyed fragment.
        viewModel.dialogsUtils?.dialogsFragment?.set(
            DialogType.DIALOG_SEND_LOGS.ordinal,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // window's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SdkTheme {
                    SendLogsFragmentCompose(viewModel)
                }
            }
        }
    }
}
