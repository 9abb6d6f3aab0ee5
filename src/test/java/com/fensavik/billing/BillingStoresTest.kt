/*
 * Tests the billing paths that bypass Play. A robokassa payment runs in a WebView dialog,
 * purchases made outside the app are checked by item name, and the web store opens in a browser.
 * BillingTestBase supplies the signed-in manager and the listener lists. Robolectric shadows
 * expose the WebView and started intents, and the test server's setPaid marks a token as paid on
 * the backend.
 */
package com.fensavik.billing

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.api.results_listeners.InternalOrderGetTokenForPurchaseResultListener
import com.fensavik.base.error.BaseErrorType
import com.fensavik.billing.internal.InternalOrderStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BillingStoresTest : BillingTestBase() {
    /**
     * Selects the robokassa store and gives the base URL for its payment page. The order's token
     * follows that prefix, which robokassaPage's callers strip to get it.
     */
    private val robokassa = """{"billing_store": "robokassa", "robokassa_payment_url": "https://robokassa.example/pay/"}"""

    /**
     * Depth-first search for the first WebView. It returns the view itself if it is one, otherwise
     * it tries each child in order, and gives null for a leaf that is not a WebView.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /** Buys gems_100 on Robokassa's page; returns the page and its dialog. */
    private fun robokassaPage(): Pair<WebView, DialogFragment> {
        val billing = startedBilling(robokassa)
        billing.purchaseProduct(billing.getProduct("gems_100")!!, hashMapOf("user_id" to "1"))
        var page: WebView? = null
        // The dialog fragment and its WebView appear asynchronously. The poll ends only once the
        // page has loaded a URL, so callers always get a page with lastLoadedUrl set.
        waitUntil("payment page") {
            val dialog = activity.supportFragmentManager.findFragmentByTag("RobokassaBillingFragment") as DialogFragment?
            page = dialog?.dialog?.window?.decorView?.let { webView(it) }
            page?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return page!! to activity.supportFragmentManager.findFragmentByTag("RobokassaBillingFragment") as DialogFragment
    }

    @Test
    fun robokassaPaymentEndsInSuccessWhenTheBackendHasTheOrderPaid() {
        val (page, dialog) = robokassaPage()
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.startsWith("https://robokassa.example/pay/"))
        // the success redirect alone is not a payment: the backend must have the order paid
        server.setPaid(url.removePrefix("https://robokassa.example/pay/"))
        // Calls the page's client directly, as if the page navigated to the success address.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://payments.example/checkout-payment-success")
        waitUntil("order result") { orders.isNotEmpty() }
        assertEquals(Triple("gems_100", InternalOrderStatus.SUCCESS, null), orders.single())
        // The fragment's dialog becomes null once it is dismissed.
        waitUntil("page closed") { dialog.dialog == null }
    }

    @Test
    fun robokassaPageClosedByBackIsUserCancel() {
        val (_, dialog) = robokassaPage()
        (dialog.requireDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        waitUntil("order result") { orders.isNotEmpty() }
        val (productId, status, error) = orders.single()
        assertEquals("gems_100" to InternalOrderStatus.USER_CANCEL, productId to status)
        assertEquals(BaseErrorType.ERROR_CANCELED, error!!.type)
    }

    @Test
    fun mobilePurchaseIsBoughtOnlyForAnItemTheBackendHolds() {
        // The billing connection is never started here, so the check works with only a built
        // manager.
        val billing = billing("""{"web_store_project_name": "game"}""")
        // the user game bought a sword in the web store
        var order: InternalOrder? = null
        // Creates an order on the backend for this signed-in user game with its access token. The
        // listener keeps the returned order, whose payment_token is then marked paid.
        api.getInternalOrderTokenForPurchase("sword", authorize.getCurrentUserGameId(), "Sword", "A sharp sword", "s1",
            authorize.accessTokenValue!!, app.packageName, "web", mapOf(), object : InternalOrderGetTokenForPurchaseResultListener {
                override fun onInternalOrderGetTokenForPurchaseResult(internalOrder: InternalOrder?, exception: Exception?) {
                    order = internalOrder
                }
            })
        waitUntil("order") { order != null }
        server.setPaid(order!!.payment_token)

        billing.checkMobilePurchase("sword")
        billing.checkMobilePurchase("shield")
        waitUntil("checks") { checks.size == 2 }
        // Compared as a set because the two checks can finish in either order. The sword is
        // bought, and the shield, with no order, is not bought, and neither check reports an
        // error.
        assertEquals(setOf(Triple("sword", true, null), Triple("shield", false, null)), checks.toSet())
    }

    @Test
    fun webStoreOpensWithItsItems() {
        val billing = billing("""{"web_store_url": "https://store.gameplatform.example/", "web_store_project_name": "game"}""")
        // The map entry becomes a URL query parameter, and the list supplies the locale.
        billing.showWebStore(mapOf("server_id" to "eu-1"), listOf("ru"))
        waitUntil("web store") { webStore.isNotEmpty() }
        assertNull(webStore.single())
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        val url = page.data!!
        assertEquals("store.gameplatform.example", url.host)
        // Lists the backend's item names in the order billing() serves them, joined by commas.
        assertEquals("gems_100,gems_500", url.getQueryParameter("items"))
        assertEquals("ru", url.getQueryParameter("locale"))
        assertEquals(authorize.getCurrentUserGameId().toString(), url.getQueryParameter("user_game_id"))
        assertEquals("eu-1", url.getQueryParameter("server_id"))
        assertTrue(url.getQueryParameter("mobile_flash")!!.isNotEmpty())
    }
}
