/*
 * Tests purchase checks against the backend server. Each purchase stays unpaid until the test
 * marks its token paid with server.setPaid, and after that both the store purchase check and the
 * internal order checks report StatusPurchase.STATUS_SUCCESS. The internal order flow needs a
 * guest user, whose access token and game id are passed to the order, order-check and user-item
 * calls.
 */
package com.fensavik.api

import com.fensavik.api.internal.dto.Account
import com.fensavik.api.internal.dto.InternalOrder
import com.fensavik.api.internal.dto.InternalOrderPurchaseStatus
import com.fensavik.api.internal.dto.StatusPurchase
import com.fensavik.api.internal.dto.Transaction
import com.fensavik.api.results_listeners.AccountResultListener
import com.fensavik.api.results_listeners.CheckPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderCheckPurchaseResultListener
import com.fensavik.api.results_listeners.InternalOrderGetTokenForPurchaseResultListener
import com.fensavik.api.results_listeners.SubmitResultListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BillingTest : BackendTestBase() {

    /**
     * Returns the whole pair; callers read first for the StatusPurchase.
     */
    private fun checkPurchase(token: String) = await<StatusPurchase> { done ->
        api.checkPurchase(token, object : CheckPurchaseResultListener {
            override fun onCheckPurchaseResult(statusPurchase: StatusPurchase?, exception: Exception?) = done(statusPurchase, exception)
        })
    }

    @Test
    fun submitPurchaseThenCheckStaysUnpaidUntilPaid() {
        val (transaction, error) = await<Transaction> { done ->
            api.submitPurchase("google", "gems_100", "com.game", "store-token-1", "inapp", mapOf("server" to "eu"),
                object : SubmitResultListener {
                    override fun onSubmitResult(transaction: Transaction?, exception: Exception?) = done(transaction, exception)
                })
        }
        assertNull(error)
        assertEquals("pending", transaction!!.status)
        // Data-class equality compares the status, the transaction id from the submit call and the
        // store token all at once.
        assertEquals(StatusPurchase("pending", transaction.transaction_id, "store-token-1"), checkPurchase("store-token-1").first)

        // The paid mark is keyed by the store token that was submitted.
        server.setPaid("store-token-1")
        assertEquals(StatusPurchase.STATUS_SUCCESS, checkPurchase("store-token-1").first!!.status)
    }

    @Test
    fun internalOrderTokenThenCheck() {
        // Only the raw access token is kept; getAccountInfo gets the "Bearer " prefix added, while
        // the order calls below receive the token without it.
        val token = guestSignIn().access_token
        val account = await<Account> { done ->
            api.getAccountInfo("Bearer $token", object : AccountResultListener {
                override fun onAccountResult(account: Account?, exception: Exception?) = done(account, exception)
            })
        }.first!!
        val (order, error) = await<InternalOrder> { done ->
            api.getInternalOrderTokenForPurchase("sword", account.user_game_id, "Sword", "A sharp sword", "s1", token,
                "com.game", "web", mapOf(), object : InternalOrderGetTokenForPurchaseResultListener {
                    override fun onInternalOrderGetTokenForPurchaseResult(internalOrder: InternalOrder?, exception: Exception?) =
                        done(internalOrder, exception)
                })
        }
        assertNull(error)
        // These are lambdas, so every assertion repeats the call and sees the server's current
        // state.
        val check = {
            await<InternalOrderPurchaseStatus> { done ->
                api.checkInternalOrderPurchase(token, order!!.id, object : InternalOrderCheckPurchaseResultListener {
                    override fun onInternalOrderCheckPurchaseResult(status: InternalOrderPurchaseStatus?, exception: Exception?) =
                        done(status, exception)
                })
            }.first!!.status
        }
        val userItem = {
            await<StatusPurchase> { done ->
                api.checkMobilePurchase("sword", "game", account.user_game_id.toString(), token, object : CheckPurchaseResultListener {
                    override fun onCheckPurchaseResult(statusPurchase: StatusPurchase?, exception: Exception?) = done(statusPurchase, exception)
                })
            }.first!!.status
        }
        assertEquals("pending", check())
        // Before payment the order check reports "pending" and the user-item check reports
        // "not_purchased".
        assertEquals("not_purchased", userItem())

        // Marking the order's payment_token paid turns both checks to success.
        server.setPaid(order!!.payment_token)
        assertEquals(StatusPurchase.STATUS_SUCCESS, check())
        assertEquals(StatusPurchase.STATUS_SUCCESS, userItem())
    }
}
