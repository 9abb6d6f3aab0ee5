package com.fensavik.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.fensavik.sdk.FensaVik
import com.fensavik.testing.BackendStubTestBase
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the example game under Robolectric with the backend stand-in running; the game's
 * listener prints what it gets. Run (README): mvn -B -q test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner::class)
class ExampleGameRun : BackendStubTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        ExampleGameSetup.install(ApplicationProvider.getApplicationContext(), server)
        val game = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().get()
        waitUntil("the SDK and billing initialized") {
            game.listener.all("onInitializeResult").isNotEmpty() && game.listener.all("onGetProductsResult").isNotEmpty()
        }
        println("game: SDK initialized ${FensaVik.isInitialized()}, device id ${FensaVik.getDeviceId()}")
        // the player taps "Play": the game signs in (a guest, the first time)
        FensaVik.authorize()
        // the first time, the SDK shows the user agreement on its screen; the player accepts it
        compose.onNodeWithText("User agreement").assertIsDisplayed()
        compose.onNodeWithText("Accept").performClick()
        println("game: user agreement accepted")
        waitUntil("the sign-in") { game.listener.all("onAuthorizeResult").isNotEmpty() }
        println("game: signed in ${FensaVik.isLoggedIn()} as ${FensaVik.getAccount()?.userName}")
    }
}
