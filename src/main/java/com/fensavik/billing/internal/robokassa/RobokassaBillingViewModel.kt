/*
 * Hosts a Robokassa payment page in a WebView and turns its navigation into order outcomes
 * reported through callbacks. The host sets url, utilsManager and the callback properties before
 * calling initWebView: that call reads them at once, and the WebViewClient reads them again on
 * each navigation. Redirects under REDIRECT_URL end the flow. A fail path reports ERROR, and any
 * other path asks checkInternalOrder to verify the order. Links starting with intent are rewritten
 * to a scheme URL and handed to utilsManager, and other links load in the same WebView.
 */
package com.fensavik.billing.internal.robokassa

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModel

import com.fensavik.billing.R
import com.fensavik.billing.internal.InternalOrderStatus
import com.fensavik.utils.UtilsManager

internal class RobokassaBillingViewModel : ViewModel() {

    companion object {
        const val REDIRECT_URL = "https://payments.example/"
        const val patternIntent = "#Intent;scheme="
        const val findingIntent = "intent"
    }

    /**
     * Receives the final status and a message; while it is null, error reports are dropped
     * silently.
     */
    var handleInternalOrderResult:((status: InternalOrderStatus, errorMessage: String) -> Unit)? = null
    var utilsManager: UtilsManager? = null
    var webView: WebView? = null
    var url: String = ""
    /**
     * Both default to no-ops, so an unset callback does nothing rather than failing.
     */
    var dismissDialog: () -> Unit = {}
    var checkInternalOrder: () -> Unit = {}

    fun initWebView(appContext: Context): WebView {
        val vw = WebView(appContext)
        Log.d("Acme Billing", "RobokassaBillingCompose url:$url view:$vw")
        vw.webViewClient = object : WebViewClient() {
            // Created lazily on the first page start and then reused, so repeated page loads show
            // the same dialog instead of stacking new ones.
            private var progress: ProgressDialog? = null
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(
                    "Acme AUTHORIZATION",
                    "RobokassaBillingCompose shouldOverrideUrlLoading view:$view url:$url"
                )
                // Returning true stops the WebView from loading the URL itself; only the final
                // else branch lets a page load inside the WebView.
                return if (url != null && url.startsWith(REDIRECT_URL)) {
                    // Any redirect under REDIRECT_URL whose text lacks this marker counts as a
                    // possible success and is left to checkInternalOrder to confirm.
                    if (url.contains("checkout-payment-fail")) {
                        dismissDialog()
                        Log.d("Acme Billing", "RobokassaBillingCompose checkout payment fail")
                        handleInternalOrderResult?.invoke(
                            InternalOrderStatus.ERROR,
                            "RobokassaBillingCompose checkout payment fail"
                        )
                    } else {
                        dismissDialog()
                        checkInternalOrder()
                    }
                    true
                } else if (url != null && url.startsWith(findingIntent)) {
                    runCatching {
                        // Rebuild the intent URL as "<scheme><path>" and open it outside the WebView
                        val startIntent = url.indexOf(patternIntent)
                        if (startIntent >= 0) {
                            val contentIntent =
                                url.substring(startIntent + patternIntent.length)
                            val currentUrl = contentIntent.substring(0, contentIntent.indexOf(";"))
                            val resultUrl = currentUrl + url.substring("intent".length, startIntent)
                            Log.d(
                                "Acme AUTHORIZATION",
                                "RobokassaBillingCompose shouldOverrideUrlLoading resultUrl:$resultUrl"
                            )
                            utilsManager?.openUrl(resultUrl)
                        } else {
                            dismissDialog()
                            handleInternalOrderResult?.invoke(
                                InternalOrderStatus.ERROR,
                                "RobokassaBillingCompose->shouldOverrideUrlLoading url with start Intent:$url not contains: $patternIntent"
                            )
                        }
                    }
                        .onFailure {
                            // Reached if parsing throws, for example when nothing after the scheme
                            // contains ';' and substring gets an end index of -1.
                            dismissDialog()
                            handleInternalOrderResult?.invoke(
                                InternalOrderStatus.ERROR,
                                "RobokassaBillingCompose->shouldOverrideUrlLoading url with start Intent:$url ex:${it.message}"
                            )
                        }
                    true
                } else {
                    // loadUrl returns Unit, so the expression is true for any non-null url and
                    // false only for null, which leaves a null URL to the WebView's default
                    // handling.
                    url?.let {
                        view?.loadUrl(it)
                    } != null
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d("Acme Billing", "RobokassaBillingCompose onPageStarted url:$url")
                super.onPageStarted(view, url, favicon)
                // The dialog takes the WebView's context, which is the appContext passed to
                // initWebView.
                if (progress == null) {
                    progress = ProgressDialog(vw.context)
                    progress?.setMessage(vw.context.getString(R.string.loading))
                }
                progress?.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissProgress()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.d(
                    "Acme Billing",
                    "onReceivedError description:$description errorCode:$errorCode"
                )
                // handleError is skipped only when the description is exactly that string and the
                // code is -6 together; any other error dismisses the progress dialog.
                if (description?.compareTo("net::ERR_CONNECTION_CLOSED") != 0 ||
                    errorCode != -6
                ) {
                    handleError(description)
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log.d(
                    "Acme Billing",
                    "onReceivedError M description:${error?.description} error:${error?.errorCode}"
                )
                // A null error makes toString() yield "null", which never matches, so handleError
                // runs.
                if (error?.description.toString().compareTo("net::ERR_CONNECTION_CLOSED") != 0 ||
                    error?.errorCode != -6
                ) {
                    handleError(error?.description.toString())
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                // Cancelling aborts the load on any SSL error instead of continuing.
                handler?.cancel()
                handleError("SSL error: ${error?.primaryError}")
            }

            private fun handleError(description: String?) {
                dismissProgress()
            }

            private fun dismissProgress() {
                if (progress != null && progress?.isShowing == true) {
                    progress?.dismiss()
                }
            }
        }
        val settings = vw.settings
        settings.domStorageEnabled = true
        // JavaScript and DOM storage are switched on for the loaded payment pages.
        settings.javaScriptEnabled = true
        vw.isHorizontalScrollBarEnabled = true
        vw.isVerticalScrollBarEnabled = true
        vw.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // An empty url never reaches the WebView; the host gets an ERROR right away, and the
        // WebView is still returned.
        if (url.isNotEmpty()) {
            vw.loadUrl(url)
        } else {
            dismissDialog()
            handleInternalOrderResult?.invoke(InternalOrderStatus.ERROR, "URL is empty")
        }
        return vw
    }
}
