/*
 * Shows a full-screen, frameless dialog whose content is a Compose screen driven by a view model
 * scoped to this fragment. onCreate gives the view model a callback that closes the dialog and
 * clears its web view. onCreateDialog styles the window by Android version before any content
 * exists. onCreateView then renders RobokassaBillingCompose inside SdkTheme.
 */
package com.fensavik.billing.internal.robokassa

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.fensavik.authorize.dialogs.DialogsUtils
import com.fensavik.authorize.dialogs.SdkTheme

internal class RobokassaBillingFragment: DialogFragment() {

    private val viewModel: RobokassaBillingViewModel by viewModels()

    private val versionAndroidSDK get() = Build.VERSION.SDK_INT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is replaced on every creation, so after recreation the view model closes
        // the current fragment. dismissAllowingStateLoss lets it close even after state was saved,
        // and nulling webView drops the view model's reference to it.
        viewModel.dismissDialog = {
            dismissAllowingStateLoss()
            viewModel.webView = null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog because the dialog's theme is read during
        // that call.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            if (versionAndroidSDK >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                navigationBarColor = Color.White.toArgb()
                if (versionAndroidSDK >= Build.VERSION_CODES.O) {
                    // Assigning this replaces any other visibility flags on the decor view. The
                    // flag gives dark icons on the white bar; older versions get a translucent bar
                    // instead.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }
                if (versionAndroidSDK >= Build.VERSION_CODES.P) {
                    navigationBarDividerColor = DialogsUtils.navigationBarDividerColor
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle rather than on
            // detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SdkTheme {
                    RobokassaBillingCompose(viewModel)
                }
            }
        }
    }
}
