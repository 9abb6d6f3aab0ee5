/*
 * Checks three social features after a sign-in: inviting a VK friend from the invite activity,
 * fetching Facebook friends who play, and posting to the VK wall. Each test seeds the network's
 * test data first, as VK app friends or Facebook Graph friends. It then calls signIn, which writes
 * the manifest meta-data and config before building the manager. Results come back through the
 * inviteResults, friendsResults and authorizeResults lists that the base class fills, and the
 * tests poll them with waitUntil.
 */
package com.fensavik.authorize

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.fensavik.authorize.social_networks.activity.InviteActivity
import com.fensavik.authorize.social_networks.entities.FensaVikSocialFriend
import com.fensavik.authorize.social_networks.utils.Platform101XPSNType
import com.vk.api.sdk.VK
import com.vk.dto.common.id.UserId
import com.vk.id.VKID
import com.vk.sdk.api.users.dto.UsersUserFullDto
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 6: invites to VK friends, the Facebook friends who play, a VK wall post. */
class InviteTest : AuthorizeTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var authorize: AuthorizeManager

    /** The sign-in dialog's button (autoLogin off), or a guest (autoLogin on) when button is null. */
    private fun signIn(button: String?) {
        meta("com.vk.id.CLIENT_ID" to "7654321")
        // auto_login_enabled is true only when no button is given; the vkPost1 keys define the
        // single post that sendPost(1) sends, which aVkWallPostIsMade checks as text, then image
        // and URL.
        config(
            """{"auto_login_enabled": ${button == null}, "facebook_sdk_application_id": "4321",
               "com.vk.sdk.vkPostCount": 1, "com.vk.sdk.vkPost1.Text": "Join me in the game",
               "com.vk.sdk.vkPost1.Url": "https://game.example", "com.vk.sdk.vkPost1.Img": "photo-1_2"}"""
        )
        authorize = buildAuthorize()
        authorize.authorize()
        compose.onNodeWithText("Accept").performClick()
        // With a button, it is clicked after the agreement; with null, the auto login finishes
        // without a click.
        button?.let { compose.onNodeWithText(it).performClick() }
        waitUntil("the sign-in result") { authorizeResults.isNotEmpty() }
    }

    @Test
    fun vkFriendsAreListedAndAnInviteIsSent() {
        // Seeded before sign-in so the friends list has one entry to show.
        VK.putAppFriends(VKID.TEST_USER_ID, listOf(UsersUserFullDto(UserId(2001), "Anna", "Petrova", "https://pics.example/anna.png")))
        signIn(null)
        // FensaVik.applicationInvite
        authorize.dialogsManager.showInviteDialog(authorize.socialNetworkManager) {}
        // The invite dialog's VK icon starts InviteActivity, which the test catches as the next
        // started activity instead of letting it run.
        compose.onNodeWithContentDescription("vk").performClick()
        waitUntil("the friends list opened") { shadowOf(app).peekNextStartedActivity() != null }
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals(InviteActivity::class.java.name, opened.component!!.className)

        // The caught intent is replayed into a Robolectric activity, so its Compose list can be
        // driven by the rule.
        val invite = Robolectric.buildActivity(InviteActivity::class.java, opened).setup().get()
        // The list shows the last name before the first name.
        compose.onNodeWithText("Petrova Anna").assertIsDisplayed()
        compose.onNodeWithContentDescription("user button").performClick()
        // The app request is recorded for the VK test user under the friend's id.
        waitUntil("the invite sent") { VK.appRequests(VKID.TEST_USER_ID) == listOf(2001L) }
        compose.onNodeWithContentDescription("Close button").performClick()
        assertTrue(invite.isFinishing)
        waitUntil("the invite result") { inviteResults.isNotEmpty() }
        // A single invite result with no error.
        assertEquals(listOf(null), inviteResults)
    }

    @Test
    fun facebookFriendsWhoPlayAreReturned() {
        // The picture URL sits nested under picture.data.url, and the returned friend must carry
        // it.
        GraphRequest.putFriends(LoginManager.TEST_USER_ID, JSONArray("""[{"id": "77", "name": "Oleg", "picture": {"data": {"url": "https://pics.example/oleg.png"}}}]"""))
        signIn("Continue with Facebook")
        // FensaVik.getSocialFriends(FACEBOOK)
        authorize.getSocialFriends(Platform101XPSNType.FACEBOOK)
        waitUntil("the friends") { friendsResults.isNotEmpty() }
        // Each result is a pair of friends list and error; single() also checks that only one
        // answer arrived.
        assertEquals(listOf(FensaVikSocialFriend("77", "Oleg", "https://pics.example/oleg.png")) to null, friendsResults.single())
    }

    @Test
    fun aVkWallPostIsMade() {
        signIn("Sign in with VK")
        // FensaVik.sendSocialPost(1): the post of the network the user signed in with
        val snm = authorize.socialNetworkManager
        // Confirms that the current token's provider is the VK provider before posting.
        assertEquals(snm.getSocialProvider(Platform101XPSNType.VK), authorize.token!!.provider)
        snm.getSocialFunction(Platform101XPSNType.VK)!!.sendPost(1)
        waitUntil("the wall post") { VK.wallPosts(VKID.TEST_USER_ID).isNotEmpty() }
        // The post is the configured text and a newline, then the image id and the URL joined by a
        // comma.
        assertEquals(listOf("Join me in the game\nphoto-1_2,https://game.example"), VK.wallPosts(VKID.TEST_USER_ID))
    }
}
