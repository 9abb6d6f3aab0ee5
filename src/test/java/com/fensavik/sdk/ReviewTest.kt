/*
 * Checks the rating dialog that forcedApplicationReview opens for a signed-in player. The rate
 * helper drags across the star bar. A two-star rating leads on to a feedback form, a thank-you
 * screen and a backend event. A five-star rating sends the player to the store page and ends the
 * prompts.
 */
package com.fensavik.sdk

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReviewTest : GameTestBase() {
    private val question = "Do you like Example Game?"

    /** The signed-in player gets the rating dialog and drags over the stars up to the given one. */
    private fun rate(stars: Int) {
        startGame()
        signIn()
        FensaVik.forcedApplicationReview()
        compose.onNodeWithText(question).assertIsDisplayed()
        compose.onNodeWithTag("rate star test").performTouchInput {
            // The drag starts at the left edge and ends in the middle of the chosen star, taking
            // five equal stars across the bar: for stars = 2 it ends at width * 1.5 / 5, 30%
            // across.
            swipe(Offset(1f, centerY), Offset(width * (stars - 0.5f) / 5, centerY))
        }
    }

    @Test
    fun lowRatingAsksForFeedbackAndSendsIt() {
        rate(2)
        compose.onNodeWithText("What is wrong with Example Game? Please tell us.").assertIsDisplayed()
        compose.onNode(hasSetTextAction()).performTextInput("The third level is too hard")
        compose.onNodeWithText("Send").performClick()
        compose.onNodeWithText("Thank you!").assertIsDisplayed()
        waitUntil("the rating at the backend") { server.events().any { it["event_type"] == "rate-window-send-2.0" } }
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("Thank you!").assertDoesNotExist()
    }

    @Test
    fun highRatingOpensTheStoreOnceAndForAll() {
        rate(5)
        compose.onNodeWithText(question).assertDoesNotExist()
        // no Play Store app here for the in-app review: its page opens in the browser
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        // Forced a second time, the dialog stays hidden after a five-star rating.
        FensaVik.forcedApplicationReview()
        compose.onNodeWithText(question).assertDoesNotExist()
    }
}
