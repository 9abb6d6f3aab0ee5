/*
 * Signs one manager in through the portal web page, VK and Yandex in turn, and checks that each
 * sign-in ends in a backend token. It then checks that a guest who binds a Yandex profile already
 * held by another account gets the backend's warning. The portal page does not sign in by itself:
 * portalPageSignsIn gets a token from the backend with a separate ApiManager. The test then hands
 * the page's WebViewClient a redirect URL that carries that token. authorizeResults is never
 * cleared, so each step's expected count rises by one per sign-in. A second test makes the same
 * redirect in dev mode, taking the host from the URL the WebView last loaded.
 */
package com.fensavik.authorize

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import com.fensavik.api.ApiManager
import com.fensavik.api.internal.dto.Token
import com.fensavik.api.results_listeners.AuthorizeResultListener
import com.fensavik.authorize.dialogs.AuthorizeWarningType
import com.fensavik.authorize.dialogs.DialogsManager
import com.fensavik.authorize.dialogs.fragments.PortalAuthorizeDialogFragment
import com.fensavik.base.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SocialSignInTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Depth-first search of the view tree for the first WebView; it returns null when there is
     * none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** The portal's own sign-in page: it signs the user in at the backend and redirects with the token. */
    private fun portalPageSignsIn(user: String, password: String): Token {
        server.addUser(user, password)
        // A separate ApiManager with its own client id and device id plays the page's side of the
        // sign-in.
        val portal = ApiManager.Builder().build().apply {
            setClientId("game-1")
            setDeviceId("portal-page")
        }
        // token is set from the listener callback and polled below; a failed sign-in leaves it
        // null until waitUntil gives up.
        var token: Token? = null
        portal.signIn(user, password, object : AuthorizeResultListener {
            override fun onAuthorizeResult(authorizeToken: Token?, exception: Exception?) {
                token = authorizeToken
            }
        })
        waitUntil("the portal's sign-in") { token != null }
        return token!!
    }

    private fun signInWith(manager: AuthorizeManager, button: String, results: Int) {
        manager.authorize()
        compose.onNodeWithText(button).performClick()
        // results is the total count expected after this sign-in, counted over the whole test.
        waitUntil("the sign-in with '$button'") { authorizeResults.size == results }
    }

    @Test
    fun portalVkAndYandexSignInsEndInBackendTokensAndABoundProfileWarns() {
        meta("com.vk.id.CLIENT_ID" to "51234567")
        // Auto login is off, so every sign-in is chosen by a button.
        config("""{"client_id": "game-1", "auto_login_enabled": false, "yandex_auth_enabled": true}""")
        val manager = buildAuthorize()
        manager.authorize()
        compose.onNodeWithText("Accept").performClick()

        // portal: the page's redirect carries the token
        compose.onNodeWithText("Sign in with e-mail").performClick()
        // waitForIdle lets the portal dialog fragment be added before it is looked up by tag.
        compose.waitForIdle()
        val portalToken = portalPageSignsIn("alice", "pw-a")
        // The fragment is found by the tag that is built from DialogsManager's prefix and the
        // fragment's simple class name.
        val page = activity.supportFragmentManager
            .findFragmentByTag(DialogsManager.DIALOG_TAG + PortalAuthorizeDialogFragment::class.java.simpleName) as DialogFragment
        val webView = findWebView(page.requireView())!!
        // Calling shouldOverrideUrlLoading directly imitates the page's redirect; the access
        // token, its expiry and the token type travel in the query string.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            "https://mobile-auth-beta.portal.example/blank?access_token=${portalToken.access_token}&expires=${portalToken.expires}&token_type=Bearer")
        // Both the result and the account are awaited, because the assertions below read both.
        waitUntil("the portal sign-in") { authorizeResults.size == 1 && manager.account != null }
        assertNull(authorizeResults[0].second)
        assertEquals(portalToken.access_token, authorizeResults[0].first!!.accessToken)
        assertEquals("portal101xp", manager.token!!.provider)
        assertEquals("alice", manager.account!!.userName)

        // VK and Yandex: the network's token is changed for the backend's
        manager.logout()
        signInWith(manager, "Sign in with VK", 2)
        assertNull(authorizeResults[1].second)
        assertEquals("vkontakte", authorizeResults[1].first!!.provider)
        assertEquals("vkontakte user", manager.account!!.userName)
        val vkAccount = manager.account!!.accountId
        manager.logout()
        // Signing in again as the same VK user must give the same account id, so the backend
        // matches the user and not the session token.
        signInWith(manager, "Sign in with VK", 3) // the same VK user, with a new session token
        assertEquals(vkAccount, manager.account!!.accountId)
        manager.logout()
        signInWith(manager, "Sign in with Yandex", 4)
        assertNull(authorizeResults[3].second)
        assertEquals("yandex", authorizeResults[3].first!!.provider)
        assertEquals("yandex user", manager.account!!.userName)

        // a guest binding the Yandex profile that another account holds gets the backend's warning
        manager.logout()
        // The fifth result is a guest session; the binding attempt below must not add a result.
        signInWith(manager, "Play as guest", 5)
        // The guest logout warning's Sign in button leads to the sign-in dialog, used here to bind
        // Yandex to the guest.
        manager.showWarningDialog(AuthorizeWarningType.GUEST_LOGOUT_WARNING, null)
        compose.onNodeWithText("Sign in").performClick()
        compose.onNodeWithText("Sign in with Yandex").performClick()
        waitUntil("the backend's answer") {
            runCatching { compose.onNodeWithText("This account is already linked to another player.").assertIsDisplayed() }.isSuccess
        }
        // Still five results and still a guest token: the refused binding leaves the guest session
        // as it was.
        assertEquals(5, authorizeResults.size)
        assertEquals(true, manager.token!!.isGuest)
    }

    @Test
    fun devModePortalSignInEndsAtItsOwnRedirect() {
        meta("com.vk.id.CLIENT_ID" to "51234567")
        config("""{"client_id": "game-1", "auto_login_enabled": false}""")
        // Set before buildAuthorize, so the manager sees dev mode from the start.
        Storage(app).saveBoolean("com.fensavik.sdk.dev_mode_key", true)
        val manager = buildAuthorize()
        manager.authorize()
        compose.onNodeWithText("Accept").performClick()
        compose.onNodeWithText("Sign in with e-mail").performClick()
        compose.waitForIdle()
        val page = activity.supportFragmentManager
            .findFragmentByTag(DialogsManager.DIALOG_TAG + PortalAuthorizeDialogFragment::class.java.simpleName) as DialogFragment
        val webView = findWebView(page.requireView())!!
        val portalToken = portalPageSignsIn("bob", "pw-b")

        // the portal that the page opened redirects to its own blank page with the token
        val portalHost = Uri.parse(shadowOf(webView).lastLoadedUrl).host
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView,
            "https://$portalHost/blank?access_token=${portalToken.access_token}&expires=${portalToken.expires}&token_type=Bearer")
        // The first and only result must carry the portal's access token.
        waitUntil("the portal sign-in") { authorizeResults.size == 1 }
        assertEquals(portalToken.access_token, authorizeResults[0].first!!.accessToken)
    }
}
