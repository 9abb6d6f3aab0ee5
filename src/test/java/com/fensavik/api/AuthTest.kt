/*
 * Tests ApiManager's sign-in, token check, account and logout calls against the backend server
 * that BackendTestBase starts. Each call goes through await, which hands the listener's value and
 * exception to a callback and returns them as a pair once they arrive. The helpers here keep only
 * the part a test needs: checkToken keeps the exception and signInResult keeps both. Tokens are
 * sent as "<type> <access token>" strings that the tests build themselves.
 */
package com.fensavik.api

import com.fensavik.api.internal.dto.Account
import com.fensavik.api.internal.dto.FlashToken
import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.AccountResultListener
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.api.results_listeners.CheckTokenResultListener
import com.fensavik.api.results_listeners.FlashTokenResultListener
import com.fensavik.api.results_listeners.LogoutResultListener
import com.fensavik.stub.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class AuthTest : BackendTestBase() {

    /**
     * Returns only the exception, so a null result means the server accepted the token.
     */
    private fun checkToken(tokenForApi: String) = await<Unit> { done ->
        api.checkToken(tokenForApi, object : CheckTokenResultListener {
            override fun onCheckTokenResult(exception: Exception?) = done(null, exception)
        })
    }.second

    /**
     * Keeps both halves of the result so that failure tests can also assert the token is null.
     */
    private fun signInResult(call: (AuthorizeResultListener) -> Unit) = await<Token> { done ->
        call(object : AuthorizeResultListener {
            override fun onAuthorizeResult(token: Token?, exception: Exception?) = done(token, exception)
        })
    }

    @Test
    fun guestSignInThenCheckTokenAccountInfoAndLogout() {
        val token = guestSignIn()
        // The token type and access token are joined with one space, the form every authorized
        // call below receives.
        val tokenForApi = "${token.token_type} ${token.access_token}"
        assertNull(checkToken(tokenForApi))

        val (account, error) = await<Account> { done ->
            api.getAccountInfo(tokenForApi, object : AccountResultListener {
                override fun onAccountResult(account: Account?, exception: Exception?) = done(account, exception)
            })
        }
        assertNull(error)
        // A guest's display name is "Guest " followed by its account id.
        assertEquals("Guest ${account!!.id}", account.display_name)

        assertNull(await<Unit> { done ->
            api.logout(tokenForApi, object : LogoutResultListener {
                override fun onLogoutResult(exception: Exception?) = done(null, exception)
            })
        }.second)
        // After logout the same string is rejected, so checkToken now returns an exception.
        assertNotNull(checkToken(tokenForApi))
    }

    @Test
    fun passwordSignInWrongPasswordGivesApiErrorWithCode() {
        server.addUser("alice", "secret")
        // A wrong password gives a null token and an error, not a thrown exception.
        val (none, error) = signInResult { api.signIn("alice", "wrong", it) }
        assertNull(none)
        // the text FensaVikError.convertExceptionToError turns into code and message
        assertEquals("wrong user name or password errorCode:${BackendStub.BAD_CREDENTIALS}", error!!.message)

        // The same user with the right password then succeeds, so the failure above came from the
        // password alone.
        val (token, noError) = signInResult { api.signIn("alice", "secret", it) }
        assertNull(noError)
        // This test hard-codes the "Bearer" prefix instead of reading token_type.
        assertNull(checkToken("Bearer ${token!!.access_token}"))
    }

    @Test
    fun socialSignInAndFlashTokenExchange() {
        // A social sign-in needs no user to be added to the server first.
        val (token, error) = signInResult { api.socialAuth("vk", "vk-user-token", false, "77", it) }
        assertNull(error)

        val (flash, flashError) = await<FlashToken> { done ->
            api.getFlashToken("Bearer ${token!!.access_token}", object : FlashTokenResultListener {
                override fun onFlashTokenResult(flashToken: FlashToken?, exception: Exception?) = done(flashToken, exception)
            })
        }
        assertNull(flashError)
        // Exchanging a flash token returns a new token whose access token differs from the one
        // that asked for it and is itself accepted.
        val (exchanged, exchangeError) = signInResult { api.changeFlashToken(flash!!.token, it) }
        assertNull(exchangeError)
        assertNotEquals(token!!.access_token, exchanged!!.access_token)
        assertNull(checkToken("Bearer ${exchanged.access_token}"))
    }
}
