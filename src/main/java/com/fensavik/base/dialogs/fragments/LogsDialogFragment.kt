/*
 * Hosts a dialog that renders LogsFragmentCompose inside SdkTheme, fed by a LogsViewModel shared
 * at activity scope. onCreate installs a dismiss lambda on the view model and records the fragment
 * at DIALOG_LOGS's ordinal in dialogsUtils' dialogsFragment. onDestroy clears that slot again.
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
import com.fensavik.base.dialogs.compose.LogsFragmentCompose
import com.fensavik.base.dialogs.view_models.LogsViewModel

internal class LogsDialogFragment : DialogFragment() {

    /**
     * Because it is activity-scoped, the instance outlives this fragment and still holds the
     * dismiss lambda set here after onDestroy.
     */
    private val viewModel: LogsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Allowing state loss lets the dialog close even after its state was saved.
        viewModel.dismiss = {
            dismissAllowingStateLoss()
        }

        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_LOGS.ordinal, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.dialogsUtils?.dialogsFragment?.set(DialogType.DIALOG_LOGS.ordinal, null)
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
                    val fragment = this@LogsDialogFragment
                    LogsFragmentCompose(fragment.viewModel)
                }
            }
        }
    }
}
