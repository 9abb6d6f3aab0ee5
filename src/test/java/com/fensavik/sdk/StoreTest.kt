package com.fensavik.sdk

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import com.fensavik.advertising.interfaces.AdvertisingListener
import com.fensavik.base.error.FensaVikError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StoreTest : GameTestBase() {

    @Test
    fun productsAreListedAndAnUnpaidPurchaseIsNotGranted() {
        startGame()
        val (products, error) = waitFor("onGetProductsResult").args
        assertNull(error)
        // Each product is rendered as its id, currency code and price.
        assertEquals(listOf("gems_100 USD 1.99", "gems_500 USD 7.49"), products)
        signIn()
        FensaVik.purchaseProduct(FensaVik.getProductById("gems_100"), "eu-1", mapOf("level" to "3"))
        val (purchase, purchaseError) = waitFor("onPurchaseProductResult").args
        assertNull(purchase)
        assertEquals("Purchase of gems_100 is not paid", (purchaseError as FensaVikError).exception?.message)
    }

    @Test
    fun webStoreAsksToSignInFirstThenOpensForThePlayer() {
        startGame()
        FensaVik.showWebStore(null)
        compose.onNodeWithText("Sign in first.").assertIsDisplayed()
        // Signed out, the dialog shows and the listener gets no result, not even an error.
        assertTrue(listener.all("onShowWebStoreResult").isEmpty())

        signIn()
        FensaVik.showWebStore(mapOf("server_id" to "eu-1"))
        assertNull(waitFor("onShowWebStoreResult").args[0])
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("store.gameplatform.example", page.data!!.host)
        // The page carries the signed-in account's user game id and the extras given to
        // showWebStore as query parameters.
        assertEquals(FensaVik.getAccount()!!.userGameId.toString(), page.data!!.getQueryParameter("user_game_id"))
        assertEquals("eu-1", page.data!!.getQueryParameter("server_id"))
    }

    @Test
    fun rewardedAdIsLoadedShownAndRewarded() {
        startGame()
        FensaVik.loadRewardedAd("level_end")
        // Load result arguments: ad type, placement and a null error.
        assertEquals(listOf(AdvertisingListener.REWARDED, "level_end", null), waitFor("ads.onAdLoadResult").args)
        assertTrue(FensaVik.isRewardedVideoLoaded())
        FensaVik.showRewardedAd()
        waitFor("ads.onAdDismissed")
        assertEquals(AdvertisingListener.REWARDED, waitFor("ads.onUserEarnedReward").args[0])
        // Showing uses up the loaded ad.
        assertFalse(FensaVik.isRewardedVideoLoaded())
    }
}
