package com.fensavik.sdk

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.fensavik.example.ExampleGameActivity
import com.fensavik.example.ExampleGameListener
import com.fensavik.example.ExampleGameSetup
import com.fensavik.testing.BackendStubTestBase
import com.google.firebase.database.FirebaseDatabase
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The example game started under Robolectric against the backend stand-in; the jobs go through FensaVik. */
@RunWith(RobolectricTestRunner::class)
abstract class GameTestBase : BackendStubTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var game: ExampleGameActivity
    val listener: ExampleGameListener get() = game.listener

    /**
     * The facade is a process-wide singleton; each test starts the game as a new process would, on
     * a device the platform's database has not seen.
     */
    @Before
    fun newProcess() {
        FensaVik.instance = null
        FensaVik.currentActivity = null
        FirebaseDatabase.getInstance().getReference("users_token_data").removeValue()
    }

    fun startGame(
        config: String = ExampleGameSetup.CONFIG,
        intent: Intent? = null,
        vararg meta: Pair<String, Any>
    ): ExampleGameActivity {
        ExampleGameSetup.install(app, server, config, *meta)
        game = Robolectric.buildActivity(ExampleGameActivity::class.java, intent).setup().get()
        waitUntil("SDK initialized") { listener.all("onInitializeResult").isNotEmpty() }
        return game
    }

    /** The player taps "Play": the game signs in; returns the sign-in's result. */
    fun signIn(): ExampleGameListener.Call {
        FensaVik.authorize()
        return acceptAgreement()
    }

    /** The player accepts the user agreement on its screen (shown at the first sign-in). */
    fun acceptAgreement(): ExampleGameListener.Call {
        compose.onNodeWithText("User agreement").assertIsDisplayed()
        compose.onNodeWithText("Accept").performClick()
        return waitFor("onAuthorizeResult")
    }

    fun waitFor(name: String): ExampleGameListener.Call {
        waitUntil(name) { listener.all(name).isNotEmpty() }
        return listener.all(name).last()
    }
}
