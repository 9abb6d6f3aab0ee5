/*
 * Shows a Robokassa payment page full-screen in a WebView hosted through AndroidView, with the
 * view model supplying the URL, the WebView and the result callback. The WebView is kept in
 * remembered state so the factory can reuse it. A back press dismisses the dialog and reports a
 * user cancel.
 */
package com.fensavik.billing.internal.robokassa

import android.annotation.SuppressLint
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
import com.fensavik.billing.internal.InternalOrderStatus

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun RobokassaBillingCompose(viewModel: RobokassaBillingViewModel) {

    // Holds the WebView last passed to update, so factory can reuse it instead of calling
    // initWebView again.
    val webViewState = remember { mutableStateOf<WebView?>(null) }

    Log.d("101XP Billing", "RobokassaBillingCompose url:${viewModel.url}")

    // Dismisses first, then reports USER_CANCEL; if the callback is null, only the dismissal
    // happens.
    BackHandler(
        enabled = true,
        onBack = {
            viewModel.dismissDialog()
            Log.d("101XP Billing", "RobokassaBillingCompose RESULT_CANCELED")
            viewModel.handleInternalOrderResult?.invoke(
                InternalOrderStatus.USER_CANCEL,
                "RESULT_CANCELED, User Canceled"
            )
        }
    )

    // Detaches a reused WebView from its previous parent; drops it if that fails.
    fun resetWebView() {
        webViewState.value?.run {
            runCatching {
                if ((parent as? ViewGroup?) != null) {
                    (parent as? ViewGroup?)?.removeView(webViewState.value)
                }
            }.onFailure {
                webViewState.value = null
            }
        }
    }

    AndroidView(
        factory = { context ->
            resetWebView()
            webViewState.value ?: viewModel.initWebView(context)
        },
        update = { webView ->
            webViewState.value = webView
            Log.d("101XP AUTHORIZATION", "RobokassaBillingCompose update url:${viewModel.url}")
        },
        modifier = Modifier.fillMaxSize()
    )
}

@Preview
@Composable
fun RobokassaBillingComposePreview() {
    // The preview sets only the URL before rendering inside SdkTheme.
    val previewViewModel = viewModel<RobokassaBillingViewModel>().apply {
        url = "https://robokassa.com/"
    }
    SdkTheme {
        RobokassaBillingCompose(
            viewModel = previewViewModel
        )
    }
}
