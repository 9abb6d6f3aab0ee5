package com.fensavik.api

import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.testing.BackendStubTestBase
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ApiManager built as the facade builds it, against the backend stand-in started per test class. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTestBase : BackendStubTestBase() {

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
        waitUntil("the listener") { result != null }
        return result!!
    }

    fun guestSignIn(): Token = await<Token> { done ->
        api.guestSignIn(object : AuthorizeResultListener {
            override fun onAuthorizeResult(token: Token?, exception: Exception?) = done(token, exception)
        })
    }.first!!
}
