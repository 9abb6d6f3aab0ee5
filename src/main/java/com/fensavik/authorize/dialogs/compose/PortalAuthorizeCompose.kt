/*
 * Shows a full-screen WebView supplied by PortalAuthorizeViewModel and sends the system back
 * button to the view model's cancelDialog. The WebView is kept in remembered state: the update
 * callback stores the view, and when the factory runs again it detaches that stored view from any
 * old parent and reuses it instead of asking initWebView for a new one.
 */
package com.fensavik.authorize.dialogs.compose

import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fensavik.authorize.dialogs.SdkTheme
import com.fensavik.authorize.dialogs.view_models.PortalAuthorizeViewModel

@Composable
internal fun PortalAuthorizeCompose(viewModel: PortalAuthorizeViewModel) {
    val webView = remember { mutableStateOf<WebView?>(null) }

    // Always enabled, so back presses are taken here and closing is left to cancelDialog.
    BackHandler(true) {
        viewModel.cancelDialog.invoke()
    }

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = {
            // Detach the remembered WebView from its old parent so it can be reused
            try {
                webView.value?.let { webView ->
                    webView.parent?.let { it as? ViewGroup }?.removeView(webView)
                }
            } catch (e: Throwable) {
                // If detaching throws, the stored view is dropped so the next line builds a fresh
                // one through initWebView.
                webView.value = null
            }
            webView.value ?: viewModel.initWebView(it)
        },
        update = {
            webView.value = it
            Log.d("101XP AUTHORIZATION", "PortalAuthorizeCompose update url:${viewModel.url}")
        }
    )
}

@Preview
@Composable
fun PortalAuthorizeComposePreview() {
    val viewModel: PortalAuthorizeViewModel = viewModel()

    SdkTheme {
        PortalAuthorizeCompose(viewModel)
    }
}
