/*
 * Integration tests that drive GamesApiService the way a game calls it, against a GamesApiStub
 * server. The stub starts before each test with one game client and three users and stops after
 * it. Every request goes through call, which waits for the listener on the main looper. Calling
 * signIn again switches users, so the order of sign-ins inside a test decides whose items, gifts
 * and requests each assertion sees.
 */
package com.dalmevio.gamesapi.service

import android.os.Looper
import com.dalmevio.gamesapi.requests.BaseRequest
import com.dalmevio.gamesapi.response.*
import com.fensavik.stub.GamesApiStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The games API client as a game calls it, against the local stand-in server (stubs/hosts). */
@RunWith(RobolectricTestRunner::class)
class GamesApiServiceTest {
    private val url = "http://api-dev.example/"
    private lateinit var server: GamesApiStub

    @Before
    fun startServer() {
        // The client id and secret here are the pair the stub registers below, so the server
        // accepts this client's requests.
        GamesApiService.init(url, "game-1", "secret-1")
        // Port 80 is the default for the http url above, which names no port.
        server = GamesApiStub.start(80).addClient("game-1", "secret-1")
            .addUser("alice", "pw-a", "Alice").addUser("bob", "pw-b", "Bob").addUser("carol", "pw-c", "Carol")
    }

    @After
    fun stopServer() = server.stop()

    /** Starts a call and idles the main looper until its response arrives there. */
    private fun <T : BaseResponse> call(start: (BaseRequest.Listener<T>) -> Any?): T {
        var response: T? = null
        // The listener only stores the response. The loop below does the waiting, because delivery
        // happens on the main looper.
        start(BaseRequest.Listener { response = it })
        val deadline = System.nanoTime() + 20_000_000_000L
        while (response == null && System.nanoTime() < deadline) {
            // Idling runs whatever the client has posted to the main looper. The 5 ms sleep gives
            // the server and network threads time between checks, for at most 20 seconds, after
            // which the test fails instead of hanging.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return response ?: throw AssertionError("no response")
    }

    private fun signIn(user: String, password: String) =
        call<GetTokenResponse> { GamesApiService.getToken(user, password, it) }.also { assertNull(it.error) }

    @Test
    fun signInWithPasswordThenRefreshToken() {
        val first = signIn("alice", "pw-a")
        assertEquals("Alice", call<GetUserInfoResponse> { GamesApiService.getUserInfo(it) }.userInfoList.single().nick)

        val refreshed = call<RefreshTokenResponse> { GamesApiService.refreshToken(it) }
        assertNull(refreshed.error)
        // A refresh must issue both a new access token and a new refresh token.
        assertNotEquals(first.accessToken, refreshed.accessToken)
        assertNotEquals(first.refreshToken, refreshed.refreshToken)
        // later calls carry the new token
        assertNotNull(call<AddMomentResponse> { GamesApiService.addMoment("won a match", it) }.id)
    }

    @Test
    fun friends() {
        signIn("bob", "pw-b")
        // The second user grants this game permissions before the first signs in. This is why that
        // user is later the only app friend.
        assertEquals(true, call<AddPermissionsToAppResponse> { GamesApiService.addPermissionsToApp(it) }.result)
        signIn("alice", "pw-a")
        assertEquals(true, call<InviteFriendResponse> { GamesApiService.inviteFriend("bob", it) }.result)
        assertEquals(true, call<InviteFriendResponse> { GamesApiService.inviteFriend("carol", it) }.result)

        val friends = call<GetFriendsResponse> { GamesApiService.getFriends(it) }.friendsList
        // Friends are compared by nick and app friends by user name. The friend list must match
        // the invite order exactly.
        assertEquals(listOf("Bob", "Carol"), friends.map { it.nick })
        // only bob gave this game his permissions
        assertEquals(listOf("bob"), call<GetAppFriendsResponse> { GamesApiService.getAppFriends(it) }.appFriendsList.map { it.userName })
    }

    @Test
    fun items() {
        signIn("alice", "pw-a")
        // Worked numbers: 3 swords are added and 1 is deleted, leaving 2, while the shield stays
        // at 1. Quantities go in and come back as strings.
        call<AddItemResponse> { GamesApiService.addItem("sword", "3", it) }
        call<AddItemResponse> { GamesApiService.addItem("shield", "1", it) }
        assertNull(call<DeleteItemResponse> { GamesApiService.deleteItem("sword", "1", it) }.error)

        val items = call<GetItemsResponse> { GamesApiService.getItems(it) }.gameItemsList
        assertEquals(mapOf("sword" to "2", "shield" to "1"), items.associate { it.itemCode to it.itemQuantity })
        assertEquals("1", call<GetItemResponse> { GamesApiService.getItem("shield", it) }.gameItemsList.single().itemQuantity)
    }

    @Test
    fun serverErrorReachesListenerAsDataError() {
        signIn("alice", "pw-a")
        // This test adds no swords before deleting 5, so the delete exceeds what the user holds.
        // The server's 409 and its message must reach the listener inside response.error, with no
        // ids.
        val response = call<DeleteItemResponse> { GamesApiService.deleteItem("sword", "5", it) }
        assertEquals(409, response.error.code)
        assertEquals("alice has not enough sword", response.error.message)
        assertNull(response.idsList)
    }

    @Test
    fun itemRequests() {
        signIn("bob", "pw-b")
        // Worked numbers: the second user holds 4 potions, and the first asks for 3 potions and 1
        // gem. Accepting the potion request leaves 1 with the giver and 3 with the asker. The gem
        // request is declined and then deleted, and moves nothing.
        call<AddItemResponse> { GamesApiService.addItem("potion", "4", it) }
        signIn("alice", "pw-a")
        call<SendItemRequestResponse> { GamesApiService.sendItemRequest("bob", "potion", "3", it) }
        call<SendItemRequestResponse> { GamesApiService.sendItemRequest("bob", "gem", "1", it) }

        signIn("bob", "pw-b")
        val asked = call<GetItemsRequestsResponse> { GamesApiService.getItemsRequests(it) }.itemRequestList.associateBy { it.itemCode }
        assertEquals(listOf("alice"), asked.values.map { it.fromUserName }.distinct())
        assertEquals(listOf(1), call<AcceptItemRequestResponse> { GamesApiService.acceptItemRequest(asked["potion"]!!.id, it) }.acceptedItemList)
        call<DeclineItemRequestResponse> { GamesApiService.declineItemRequest(asked["gem"]!!.id, it) }
        assertEquals("declined", call<GetItemRequestResponse> { GamesApiService.getItemRequest(asked["gem"]!!.id, it) }.itemRequestList.single().status)
        call<DeleteItemRequestResponse> { GamesApiService.deleteItemRequestResponse(asked["gem"]!!.id, it) }
        assertEquals(listOf("accepted"), call<GetItemsRequestsResponse> { GamesApiService.getItemsRequests(it) }.itemRequestList.map { it.status })
        assertEquals("1", call<GetItemsResponse> { GamesApiService.getItems(it) }.gameItemsList.single().itemQuantity)

        signIn("alice", "pw-a")
        assertEquals("3", call<GetItemsResponse> { GamesApiService.getItems(it) }.gameItemsList.single().itemQuantity)
    }

    @Test
    fun gifts() {
        signIn("alice", "pw-a")
        call<AddItemResponse> { GamesApiService.addItem("coin", "5", it) }
        // Worked numbers: 5 coins, then gifts of 2 and 1. The receiver accepts the 2 and declines
        // the 1, ending with 2. The sender ends with 3 = 5 − 2, so the declined coin stays with
        // the sender.
        call<SendGiftResponse> { GamesApiService.sendGift("bob", "coin", "2", it) }
        call<SendGiftResponse> { GamesApiService.sendGift("bob", "coin", "1", it) }

        signIn("bob", "pw-b")
        val gifts = call<GetGiftsResponse> { GamesApiService.getGifts(it) }.giftList
        assertEquals(listOf("2", "1"), gifts.map { it.itemQuantity })
        call<AcceptGiftResponse> { GamesApiService.acceptGift(gifts[0].id, it) }
        call<DeclineGiftResponse> { GamesApiService.declineGift(gifts[1].id, it) }
        assertEquals("declined", call<GetGiftResponse> { GamesApiService.getGift(gifts[1].id, it) }.giftList.single().status)
        call<DeleteGiftResponse> { GamesApiService.deleteGift(gifts[1].id, it) }
        assertEquals(listOf("accepted"), call<GetGiftsResponse> { GamesApiService.getGifts(it) }.giftList.map { it.status })
        assertEquals("2", call<GetItemsResponse> { GamesApiService.getItems(it) }.gameItemsList.single().itemQuantity)

        signIn("alice", "pw-a")
        assertEquals("3", call<GetItemsResponse> { GamesApiService.getItems(it) }.gameItemsList.single().itemQuantity)
    }

    @Test
    fun clientData() {
        signIn("alice", "pw-a")
        // The title's comma, colon and percent sign check that such characters come back
        // unchanged.
        val data = linkedMapOf("level" to "7", "title" to "Sir Alice, the 1st: 100% brave")
        assertEquals(2, call<SetClientDataResponse> { GamesApiService.setClientData(data, it) }.idsList.size)

        // A null key reads back every stored entry. A named key returns only that entry.
        assertEquals(data, call<GetClientDataResponse> { GamesApiService.getClientData(null, it) }.dataList)
        assertEquals(mapOf("level" to "7"), call<GetClientDataResponse> { GamesApiService.getClientData("level", it) }.dataList)
    }

    @Test
    fun guestAndXmppUsers() {
        val guest = call<RegisterGuestUserResponse> { GamesApiService.registerGuestUser(url, "Rookie", it) }
        assertEquals("ok", guest.status)
        val changed = call<ChangeGuestUserResponse> {
            // The guest's generated login and password are replaced by a chosen login and
            // password.
            GamesApiService.changeGuestUser(url, guest.login, guest.password, "rookie", "pw-r", it)
        }
        assertEquals("ok", changed.status)

        // The stub returns the code it would send to that number, and the registration must pass
        // that code back.
        val code = server.sendCode("79001234567")
        val xmpp = call<RegisterXmppUserResponse> {
            GamesApiService.registerXmppUser(url, "secret-1", "79001234567", code, "rookie", "pw-r", it)
        }
        assertEquals("rookie" to "pw-r", xmpp.username to xmpp.password)
        signIn("rookie", "pw-r")
        // a request that can't be built gives no request and no crash
        assertNull(GamesApiService.registerGuestUser(null, "Rookie") { })
    }

    @Test
    fun guestNickAndPasswordKeepReservedCharacters() {
        // & and # would split a query or start a fragment if sent unencoded. Signing in with the
        // password and reading the nick back checks that both arrive intact.
        val guest = call<RegisterGuestUserResponse> { GamesApiService.registerGuestUser(url, "Tom & Jerry", it) }
        // A null login keeps the generated login, which is why signIn below uses guest.login.
        call<ChangeGuestUserResponse> { GamesApiService.changeGuestUser(url, guest.login, guest.password, null, "p&ss #1", it) }

        signIn(guest.login, "p&ss #1")
        assertEquals("Tom & Jerry", call<GetUserInfoResponse> { GamesApiService.getUserInfo(it) }.userInfoList.single().nick)
    }
}
