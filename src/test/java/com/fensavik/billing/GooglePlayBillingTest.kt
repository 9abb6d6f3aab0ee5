/*
 * Tests purchases through Play Billing. The test classpath's BillingClient has a static setPaid
 * that chooses which token the store reports as paid. A purchase is granted only when the test
 * server also has that token paid. Finishing a purchase consumes it so the product can be bought
 * again. Restoring reports paid purchases that were not finished.
 */
package com.fensavik.billing

import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GooglePlayBillingTest : BillingTestBase() {

    private fun buy(billing: BillingManager, productId: String, paidToken: String? = null) {
        BillingClient.setPaid(paidToken)
        // Taking the size first makes the wait end on this purchase's own callback, even when
        // earlier entries exist.
        val count = purchases.size
        billing.purchaseProduct(billing.getProduct(productId)!!, hashMapOf("user_id" to "1", "server_id" to "eu-1"))
        waitUntil("purchase of $productId") { purchases.size > count }
    }

    @Test
    fun startReportsInitialized() {
        val billing = billing()
        billing.startBillingConnection()
        waitUntil("billing start") { initialized.isNotEmpty() }
        assertNull(initialized.single())
        assertTrue(billing.isInitialized())
    }

    @Test
    fun paidPurchaseIsSubmittedCheckedFinishedAndConsumed() {
        val billing = startedBilling()
        // paid on Play, but the backend does not confirm it: not granted
        buy(billing, "gems_100", "play-token-unconfirmed")
        // Play reported the token paid, but the backend did not confirm it, so the callback gives
        // no purchase and an error.
        assertNull(purchases.last().first)
        assertNotNull(purchases.last().second)

        server.setPaid("play-token-1")
        buy(billing, "gems_500", "play-token-1")
        val purchase = purchases.last().first!!
        assertNull(purchases.last().second)
        assertEquals("gems_500", purchase.productId)
        assertEquals("play-token-1", purchase.token)
        // A positive transaction id shows the backend recorded the purchase.
        assertTrue(purchase.transactionId > 0)

        billing.finishPurchase(purchase)
        waitUntil("finish") { finished.isNotEmpty() }
        assertEquals(purchase to null, finished.single())
        // consumed on Play: it can be bought again
        server.setPaid("play-token-2")
        buy(billing, "gems_500", "play-token-2")
        assertEquals("play-token-2", purchases.last().first!!.token)
    }

    @Test
    fun restoreReportsPaidPurchasesNotFinished() {
        server.setPaid("play-token-restore")
        val first = startedBilling()
        buy(first, "gems_100", "play-token-restore")
        assertNotNull(purchases.last().first)

        // Cleared so that only restore's callbacks are examined, and each of them must be
        // error-free.
        purchases.clear()
        first.restoreProducts()
        waitUntil("restore") { purchases.any { it.first?.token == "play-token-restore" } }
        assertTrue(purchases.all { it.second == null })
    }
}
