/*
 * Builds and drives the WebView for the portal sign-in. initWebView picks production or dev
 * endpoints from a stored flag, loads the sign-in page with device and client query parameters,
 * and installs a WebViewClient that watches navigation. Portal-host pages load inside the view and
 * become the retry target in currentUrl. Any URL starting with redirectUrl is parsed for token
 * parameters, packed into JSON and handed to socialNetworkPortal.onActivityResult after
 * dismissDialog. Load failures show one retry/cancel dialog at a time, guarded by showError. The
 * owner must set storage, utilsManager, clientId, isBinding, the portal and both callbacks before
 * calling initWebView.
 */
package com.fensavik.authorize.dialogs.view_models

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModel
import com.fensavik.authorize.R
import com.fensavik.authorize.dialogs.DialogsUtils
import com.fensavik.authorize.social_networks.components.SocialNetworkPortal
import com.fensavik.base.Storage
import com.fensavik.utils.UtilsManager
import com.fensavik.utils.internal.UtilsParameters
import org.json.JSONObject

internal class PortalAuthorizeViewModel: ViewModel() {

    companion object {
        private const val AUTHORIZATION_URL = "https://mobile-auth-beta.portal.example/session/signup"
        private const val AUTHORIZATION_URL_DEV = "https://mobile-auth-dev.portal.example/"
        private const val REDIRECT_URL = "https://mobile-auth-beta.portal.example/blank"
        private const val REDIRECT_URL_DEV = "https://mobile-auth-dev.portal.example/blank"
        const val EXTRA_TOKEN = "fensavik_token"
    }

    var socialNetworkPortal: SocialNetworkPortal? = null
    var dialogsUtils: DialogsUtils? = null
    var utilsManager: UtilsManager? = null
    var storage: Storage? = null
    var clientId: String = ""
    var webView: WebView? = null
    var isBinding: Boolean = false
    /**
     * Defaults to production values, and initUrl overwrites both url and redirectUrl on each
     * initWebView call.
     */
    var url: String = AUTHORIZATION_URL
    var redirectUrl: String = REDIRECT_URL
    /**
     * Invoked after a token has been built, just before it is passed to onActivityResult.
     */
    public var dismissDialog: () -> Unit = {}
    /**
     * Invoked when the user picks cancel in the error dialog.
     */
    public var cancelDialog: () -> Unit = {}
    /**
     * True while an error dialog is on screen, so further errors do not stack more dialogs.
     */
    var showError = false
    /**
     * Page that retry reloads: first the full sign-in URL with the query built in initWebView,
     * then the last portal page opened through shouldOverrideUrlLoading.
     */
    var currentUrl = ""

    private fun initUrl() {
        // A missing storage or an absent flag falls back to the production endpoints.
        url = if (storage?.loadBoolean("com.fensavik.sdk.dev_mode_key", false) == true)
            AUTHORIZATION_URL_DEV else AUTHORIZATION_URL
        redirectUrl = if (storage?.loadBoolean("com.fensavik.sdk.dev_mode_key", false) == true)
            REDIRECT_URL_DEV  else REDIRECT_URL
    }

    fun initWebView(appContext: Context): WebView {
        initUrl()
        val webView = WebView(appContext)
        Log.d("PORTAL AUTHORIZATION", "PortalAuthorizeCompose url:$url WebView:$webView socialNetworkPortal:$socialNetworkPortal")
        webView.webViewClient = object : WebViewClient() {

            private var progress: ProgressDialog? = null

            // Returning true stops the WebView's own load. Portal pages are loaded by hand so
            // currentUrl can track them. The redirect and every other host go to processUrl, which
            // blocks them unless token extraction fails.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d("PORTAL AUTHORIZATION", "PortalAuthorizeCompose shouldOverrideUrlLoading view:$view url:$url")

                // Portal pages other than the redirect load here and become the retry target
                if (url != null && isPortalHost(url) && !url.startsWith(redirectUrl)) {
                    this@PortalAuthorizeViewModel.currentUrl = url
                    view?.loadUrl(url)
                    return true
                }

                return processUrl(url)
            }

            private fun isPortalHost(url: String): Boolean {
                // A URL with no host, such as about:blank, never counts as a portal page.
                val host = Uri.parse(url).host?.lowercase() ?: return false
                // Matches the bare domain and any subdomain, such as
                // mobile-auth-dev.portal.example, but not a host like notportal.example.
                return host == "portal.example" || host.endsWith(".portal.example")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // loadUrl calls, including the first load and retries, do not pass through
                // shouldOverrideUrlLoading, so the redirect is also checked as each page starts.
                processUrl(url)
                // Any earlier spinner is closed first, so only one is ever held in progress.
                dismissProgress()
                progress = ProgressDialog(webView.context)
                progress?.setMessage(webView.context.getString(R.string.loading))
                progress?.show()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissProgress()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                handleError(description)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Subresource failures such as a missing image are ignored; only a failure of the
                // page itself raises the dialog.
                if (request?.isForMainFrame == true) {
                    handleError(error?.description.toString())
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The default handler cancels the load, so the page stops and the user gets the
                // error dialog.
                super.onReceivedSslError(view, handler, error)
                handleError("SSL error: ${error?.primaryError}")
            }

            private fun handleError(description: String?) {
                val dialog = AlertDialog.Builder(webView.context)
                dialog.setMessage(description)
                dialog.setPositiveButton(R.string.retry) { di: DialogInterface, _: Int ->
                    this@PortalAuthorizeViewModel.showError = false
                    // Retry reloads currentUrl, so after a failure the last tracked portal page or
                    // the start page is opened again.
                    webView.loadUrl(this@PortalAuthorizeViewModel.currentUrl)
                    di.dismiss()
                }
                dialog.setNegativeButton(android.R.string.cancel) { di: DialogInterface, _: Int ->
                    this@PortalAuthorizeViewModel.showError = false
                    cancelDialog()
                    di.dismiss()
                }
                // Not cancelable, so the user must choose retry or cancel, which are the only ways
                // besides a failed show that clear showError.
                dialog.setCancelable(false)
                // If show throws, the flag is reset so a later error can try again.
                kotlin.runCatching {
                    if (!this@PortalAuthorizeViewModel.showError) {
                        this@PortalAuthorizeViewModel.showError = true
                        dialog.show()
                    }
                }.onFailure {
                    this@PortalAuthorizeViewModel.showError = false
                    it.printStackTrace()
                }
                dismissProgress()
            }

            private fun dismissProgress() {
                if (progress?.isShowing == true) {
                    progress?.dismiss()
                }
            }

            // The redirect URL carries the token parameters once the login is done
            private fun processUrl(url: String?):Boolean{
                // A null URL is treated as handled and is not loaded.
                url ?: return true

                if (url.startsWith(redirectUrl)) {
                    // Everything after the first question mark is taken as the query. For example,
                    // "…/blank?access_token=a&expires=60" yields "access_token=a&expires=60". With
                    // no question mark, indexOf gives -1, so the whole URL is parsed.
                    val params = url.substring(url.indexOf("?")+1)
                    val utilsParameters = UtilsParameters(params)
                    // The return inside this inline block leaves processUrl with true once the
                    // result is delivered. Falling out of the block means an exception was logged,
                    // and false then lets the WebView load the redirect page itself.
                    runCatching {
                        val intent = Intent().apply {
                            val tokenExtra: String = getExtraToken(utilsParameters)
                            putExtra(EXTRA_TOKEN, tokenExtra)
                        }
                        dismissDialog()
                        socialNetworkPortal?.onActivityResult(13304, Activity.RESULT_OK, intent)
                        return  true
                    }.also {
                        it.exceptionOrNull()?.let { error ->
                           Log.d("PORTAL AUTHORIZATION", "Deserialize Token Exception: ${error.message}")
                        }
                    }
                    return false
                }
                return true
            }

            private fun getExtraToken(utilsParameters: UtilsParameters) : String {
                val jsonObject = JSONObject()
                // Only these three keys are copied, and absent ones are skipped rather than
                // written as empty.
                arrayOf("access_token", "expires", "token_type").forEach {
                    if (utilsParameters.containsParameter(it)){
                        jsonObject.put(it, utilsParameters.getParameter(it))
                    }
                }
                jsonObject.put("provider", "portal101xp")
                jsonObject.put("is_guest", false)
                // optString gives an empty string for a missing key. So
                // "access_token=a&expires=60" becomes access_token a, expires 60, the fixed
                // provider, is_guest false and token_type Bearer. An empty token_type value is
                // replaced the same way.
                if (jsonObject.optString("token_type").isEmpty()) {
                    jsonObject.put("token_type", "Bearer")
                }
                return jsonObject.toString()
            }
        }

        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        webView.isHorizontalScrollBarEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // A missing utilsManager or deviceId leaves device_id empty.
        val deviceId = utilsManager?.deviceId.orEmpty()
        val deviceName = utilsManager?.deviceName
        val versionOS = utilsManager?.versionOS
        // With deviceId "abc", clientId "42", isBinding false, deviceName "Pixel" and versionOS
        // "14", the query ends "is_binding=false&device_name=Pixel%20/%20Android%2014". A null
        // name or OS shows up as the text "null".
        currentUrl = "$url?device_id=$deviceId&client_id=$clientId&grant_type=social&is_binding=$isBinding&device_name=$deviceName%20/%20Android%20$versionOS"
        Log.d("PORTAL AUTHORIZATION", "Authorize Portal url: $currentUrl")
        webView.loadUrl(currentUrl)

        return webView
    }



}
