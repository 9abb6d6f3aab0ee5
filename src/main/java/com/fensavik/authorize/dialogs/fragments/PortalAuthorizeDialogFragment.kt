/*
 * Shows the authorization screen as a full-screen dialog whose content is drawn by Compose from a
 * view model shared with the host activity. In onCreate the fragment stores two closing callbacks
 * in that view model: one only dismisses, the other also reports a result to socialNetworkPortal,
 * and both clear the stored webView. onCreateDialog then sets up the window with no title, full
 * screen and a white navigation bar styled per API level.
 */
package com.fensavik.authorize.dialogs.fragments

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.fensavik.authorize.dialogs.DialogsUtils
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.compose.PortalAuthorizeCompose
import com.fensavik.authorize.dialogs.view_models.PortalAuthorizeViewModel

/**
 * Диалоговое окно для работы с авторизацией
 */
internal class PortalAuthorizeDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the Compose content and the fragment share this instance and the
     * callbacks put into it.
     */
    private val viewModel: PortalAuthorizeViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // dismissAllowingStateLoss lets these callbacks close the dialog even after the fragment
        // state has been saved.
        viewModel.dismissDialog = {
            dismissAllowingStateLoss()
            viewModel.webView = null
        }
        // On cancel the portal receives onActivityResult with request code 13304, result code 0
        // and no data.
        viewModel.cancelDialog = {
            dismissAllowingStateLoss()
            viewModel.socialNetworkPortal?.onActivityResult(13304, 0, null)
            viewModel.webView = null
        }

        setStyle(
            STYLE_NO_FRAME,
            android.R.style.Theme_DeviceDefault_NoActionBar,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // This style is the one in effect when super.onCreateDialog builds the dialog below,
        // replacing the theme set in onCreate.
        setStyle(
            STYLE_NO_FRAME,
            android.R.style.Theme_NoTitleBar,
        )

        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.actionBar?.hide()

        dialog.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
            )
            // setDecorFitsSystemWindows exists only from API 30, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
            }
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
            )

            if (getVersionAndroidSDK() >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                navigationBarColor = Color.White.toArgb()

                if (getVersionAndroidSDK() >= Build.VERSION_CODES.O) {
                    // Assigning replaces any other visibility flags; the light flag gives dark
                    // navigation icons on the white bar.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                }

                if (getVersionAndroidSDK() >= Build.VERSION_CODES.P) {
                    // The divider color property exists only from API 28.
                    navigationBarDividerColor = DialogsUtils.navigationBarDividerColor
                }

            }

        }

        return dialog
    }

    private fun getVersionAndroidSDK() = android.os.Build.VERSION.SDK_INT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply compose@ {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view detaches.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            SdkTheme {
                PortalAuthorizeCompose(viewModel)
            }
        }
    }
}
