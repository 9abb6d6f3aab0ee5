package com.fensavik.api

import android.os.Looper
import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.stub.BackendStub
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ApiManager built as the facade builds it, against the backend stand-in started per test class. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTestBase {
    companion object {
        lateinit var server: BackendStub

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendStub.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    // FensaVik.initializeModules builds it and sets device name and OS; ConfigManager sets the rest
    val api: ApiManager = ApiManager.Builder().build().apply {
        setDeviceName("Pixel")
        setVersionOS("15")
        setLocale("en")
        setDeviceId("dev-1")
        setClientId("42")
        setLogApiEnabled(false)
        setVersionSDK("4.0.10")
    }

    /** Starts a call whose listener hands its result to the given function, and waits for it on the main looper. */
    fun <T> await(call: ((T?, Exception?) -> Unit) -> Unit): Pair<T?, Exception?> {
        var result: Pair<T?, Exception?>? = null
        call { value, e -> result = value to e }
        val deadline = System.nanoTime() + 30_000_000_000L
        while (result == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return checkNotNull(result) { "no result within 30 s" }
    }

    fun guestSignIn(): Token = await<Token> { done ->
        api.guestSignIn(object : AuthorizeResultListener {
            override fun onAuthorizeResult(token: Token?, exception: Exception?) = done(token, exception)
        })
    }.first!!
}
