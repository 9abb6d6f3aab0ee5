/*
 * Opens the game's web store in the browser for the signed-in user. showWebStore checks
 * authorization and the web_store_url config, asks the backend for the package's store items, and
 * then asks for a flash token. Only after that does it build the page address with the project,
 * user, locale, item names, flash token and the caller's properties. The result callback is called
 * exactly once: with an error at the first failing step, or with null once the page has been
 * handed to openUrl.
 */
package com.fensavik.billing.internal.web_store

import android.content.Context
import android.net.Uri
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.FlashToken
import com.fensavik.api.internal.dto.Items
import com.fensavik.api.results_listeners.FlashTokenResultListener
import com.fensavik.api.results_listeners.StoreItemsResultListener
import com.fensavik.authorize.AuthorizeManager
import com.fensavik.base.error.BaseErrorType
import com.fensavik.base.error.FensaVikError
import com.fensavik.billing.internal.BillingConfig
import com.fensavik.utils.UtilsManager
import java.util.Locale
import javax.inject.Inject

/**
 * The game's web store: its items, as the backend lists them for the game's package, offered on
 * the web store page (config web_store_url) opened in the browser, with the user signed in there
 * by a flash token.
 */
class WebStoreManager @Inject constructor(
    private val context: Context,
    private val billingConfig: BillingConfig,
    private val utilsManager: UtilsManager,
    private val apiManager: ApiManager?,
    private val authorizeManager: AuthorizeManager?
) {
    /**
     * @param properties custom purchase parameters, added to the page's address
     * @param allowedLocale the page's languages; the device's one is used when allowed, else the first
     */
    fun showWebStore(properties: Map<String, String>?, allowedLocale: List<String>?, result: (FensaVikError?) -> Unit) {
        val api = apiManager
        val authorize = authorizeManager
        val tokenForApi = authorize?.token?.tokenForApi
        // No request is made without an API, authorization and an API token.
        if (api == null || authorize == null || tokenForApi == null) {
            result(FensaVikError(BaseErrorType.ERROR_NOT_AUTHORIZED))
            return
        }
        val webStoreUrl = billingConfig.getWebStoreUrl()
        if (webStoreUrl.isEmpty()) {
            result(FensaVikError(Exception("Web store URL is empty")))
            return
        }
        api.getStoreItems(context.packageName, object : StoreItemsResultListener {
            override fun onStoreItemsResult(items: Items?, exception: Exception?) {
                val names = items?.productList.orEmpty().map { it.name }
                // No items, or a failed request, stops the flow here; the backend's exception is
                // preferred when there is one.
                if (names.isEmpty()) {
                    result(FensaVikError(exception ?: Exception("The web store has no items")))
                    return
                }
                api.getFlashToken(tokenForApi, object : FlashTokenResultListener {
                    override fun onFlashTokenResult(flashToken: FlashToken?, exception: Exception?) {
                        if (flashToken == null) {
                            result(FensaVikError(exception ?: Exception("No flash token")))
                            return
                        }
                        val language = Locale.getDefault().language
                        // Example: device language "de" with allowedLocale ["en","ru"] gives "en".
                        // With a null or empty list, the device language is always used.
                        val locale = if (allowedLocale.isNullOrEmpty() || language in allowedLocale) language else allowedLocale[0]
                        // appendQueryParameter encodes each value, so the comma-joined item names
                        // arrive as a single items parameter.
                        val page = Uri.parse(webStoreUrl).buildUpon()
                            .appendQueryParameter("project", billingConfig.getWebStoreProjectName())
                            .appendQueryParameter("user_game_id", authorize.getCurrentUserGameId().toString())
                            .appendQueryParameter("locale", locale)
                            .appendQueryParameter("items", names.joinToString(","))
                            .appendQueryParameter("mobile_flash", flashToken.token)
                        // Caller properties are appended last. A key equal to a built-in one adds
                        // a second parameter rather than replacing the first.
                        properties?.forEach { (key, value) -> page.appendQueryParameter(key, value) }
                        utilsManager.openUrl(page.build().toString())
                        // Null means the page was passed to openUrl, not that anything was bought.
                        result(null)
                    }
                })
            }
        })
    }
}
