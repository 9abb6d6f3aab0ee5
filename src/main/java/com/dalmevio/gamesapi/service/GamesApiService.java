/*
 * Static entry point that turns each API call into a request object, starts it and returns it to
 * the caller. init stores the server URL, client id and secret in static fields that all calls
 * share. getToken and refreshToken pass the id and secret into their requests, and refreshToken
 * also reads the stored refresh token from AccessTokenHolder. Every method follows the same
 * pattern: build the request with its arguments and listener, call start, and return it, printing
 * and swallowing any exception. If construction throws, the caller gets null; if start throws, the
 * caller gets an unstarted request, and this class never calls the listener in either case.
 */
package com.dalmevio.gamesapi.service;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.requests.AcceptGiftRequest;
import com.dalmevio.gamesapi.requests.AcceptItemRequestRequest;
import com.dalmevio.gamesapi.requests.AddItemRequest;
import com.dalmevio.gamesapi.requests.AddMomentRequest;
import com.dalmevio.gamesapi.requests.AddPermissionsToAppRequest;
import com.dalmevio.gamesapi.requests.BaseRequest;
import com.dalmevio.gamesapi.requests.ChangeGuestUserRequest;
import com.dalmevio.gamesapi.requests.DeclineGiftRequest;
import com.dalmevio.gamesapi.requests.DeclineItemRequestRequest;
import com.dalmevio.gamesapi.requests.DeleteGiftRequest;
import com.dalmevio.gamesapi.requests.DeleteItemRequest;
import com.dalmevio.gamesapi.requests.DeleteItemRequestRequest;
import com.dalmevio.gamesapi.requests.GetAppFriendsRequest;
import com.dalmevio.gamesapi.requests.GetClientDataRequest;
import com.dalmevio.gamesapi.requests.GetFriendsRequest;
import com.dalmevio.gamesapi.requests.GetGiftRequest;
import com.dalmevio.gamesapi.requests.GetGiftsRequest;
import com.dalmevio.gamesapi.requests.GetItemRequest;
import com.dalmevio.gamesapi.requests.GetItemRequestRequest;
import com.dalmevio.gamesapi.requests.GetItemsRequest;
import com.dalmevio.gamesapi.requests.GetItemsRequestsRequest;
import com.dalmevio.gamesapi.requests.GetTokenRequest;
import com.dalmevio.gamesapi.requests.GetUserInfoRequest;
import com.dalmevio.gamesapi.requests.InviteFriendRequest;
import com.dalmevio.gamesapi.requests.RefreshTokenRequest;
import com.dalmevio.gamesapi.requests.RegisterGuestUserRequest;
import com.dalmevio.gamesapi.requests.RegisterXmppUserRequest;
import com.dalmevio.gamesapi.requests.SendGiftRequest;
import com.dalmevio.gamesapi.requests.SendItemRequestRequest;
import com.dalmevio.gamesapi.requests.SetClientDataRequest;
import com.dalmevio.gamesapi.response.AcceptGiftResponse;
import com.dalmevio.gamesapi.response.AcceptItemRequestResponse;
import com.dalmevio.gamesapi.response.AddItemResponse;
import com.dalmevio.gamesapi.response.AddMomentResponse;
import com.dalmevio.gamesapi.response.AddPermissionsToAppResponse;
import com.dalmevio.gamesapi.response.ChangeGuestUserResponse;
import com.dalmevio.gamesapi.response.DeclineGiftResponse;
import com.dalmevio.gamesapi.response.DeclineItemRequestResponse;
import com.dalmevio.gamesapi.response.DeleteGiftResponse;
import com.dalmevio.gamesapi.response.DeleteItemRequestResponse;
import com.dalmevio.gamesapi.response.DeleteItemResponse;
import com.dalmevio.gamesapi.response.GetAppFriendsResponse;
import com.dalmevio.gamesapi.response.GetClientDataResponse;
import com.dalmevio.gamesapi.response.GetFriendsResponse;
import com.dalmevio.gamesapi.response.GetGiftResponse;
import com.dalmevio.gamesapi.response.GetGiftsResponse;
import com.dalmevio.gamesapi.response.GetItemRequestResponse;
import com.dalmevio.gamesapi.response.GetItemResponse;
import com.dalmevio.gamesapi.response.GetItemsRequestsResponse;
import com.dalmevio.gamesapi.response.GetItemsResponse;
import com.dalmevio.gamesapi.response.GetTokenResponse;
import com.dalmevio.gamesapi.response.GetUserInfoResponse;
import com.dalmevio.gamesapi.response.InviteFriendResponse;
import com.dalmevio.gamesapi.response.RefreshTokenResponse;
import com.dalmevio.gamesapi.response.RegisterGuestUserResponse;
import com.dalmevio.gamesapi.response.RegisterXmppUserResponse;
import com.dalmevio.gamesapi.response.SendGiftResponse;
import com.dalmevio.gamesapi.response.SendItemRequestResponse;
import com.dalmevio.gamesapi.response.SetClientDataResponse;

import java.util.LinkedHashMap;

public class GamesApiService {

    /**
     * Static and unsynchronized, and null until init runs; nothing in this class reads it except
     * getServerUrl.
     */
    private static String serverUrl;

    private static String clientId;

    private static String clientSecret;

    /**
     * Call this before getToken or refreshToken, which read clientId and clientSecret at call
     * time; if they run first, both values go into the request as null. A later call replaces all
     * three values for requests built afterwards, and requests already built keep what they were
     * given.
     */
    public static void init(String sUrl, String cId, String cSecret) {
        serverUrl = sUrl;
        clientId = cId;
        clientSecret = cSecret;
    }

    /**
     * Exposed for other code; none of the request builders here pass serverUrl on themselves.
     */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    /**
     * Login with a user name and password, which go into the request with the client id and secret
     * stored by init; the response reaches only the listener, because this method stores nothing.
     */
    public static GetTokenRequest getToken(String username, String password, BaseRequest.Listener<GetTokenResponse> listener) {
        GetTokenRequest request = null;
        // One catch covers both the constructor and start, so the returned value is null only when
        // the constructor threw.
        try {
            request = new GetTokenRequest(clientId, clientSecret, username, password, listener);
            // start runs before the method returns, so the caller receives a request that has
            // already been started unless start threw.
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Takes nothing but the listener; whatever the request sends is decided inside
     * AddPermissionsToAppRequest.
     */
    public static AddPermissionsToAppRequest addPermissionsToApp(BaseRequest.Listener<AddPermissionsToAppResponse> listener) {
        AddPermissionsToAppRequest request = null;
        try {
            request = new AddPermissionsToAppRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Unlike getToken, the caller supplies no credentials: the refresh token comes from
     * AccessTokenHolder and the client pair from init.
     */
    public static RefreshTokenRequest refreshToken(BaseRequest.Listener<RefreshTokenResponse> listener) {
        RefreshTokenRequest request = null;
        try {
            // Read at call time, so the value AccessTokenHolder holds right now is sent; if this
            // read throws, the catch below returns null before any request exists.
            String refreshToken = AccessTokenHolder.getRefreshToken();
            request = new RefreshTokenRequest(clientId, clientSecret, refreshToken, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The moment string is handed on unchanged, with no null or empty check at this level.
     */
    public static AddMomentRequest addMoment(String moment, BaseRequest.Listener<AddMomentResponse> listener) {
        AddMomentRequest request = null;
        try {
            request = new AddMomentRequest(moment, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Takes only the listener, like getAppFriends below; the two differ only in which request and
     * response classes are used.
     */
    public static GetFriendsRequest getFriends(BaseRequest.Listener<GetFriendsResponse> listener) {
        GetFriendsRequest request = null;
        try {
            request = new GetFriendsRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static GetAppFriendsRequest getAppFriends(BaseRequest.Listener<GetAppFriendsResponse> listener) {
        GetAppFriendsRequest request = null;
        try {
            request = new GetAppFriendsRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Takes only the listener; no user id is passed, so which user is described is decided inside
     * the request.
     */
    public static GetUserInfoRequest getUserInfo(BaseRequest.Listener<GetUserInfoResponse> listener) {
        GetUserInfoRequest request = null;
        try {
            request = new GetUserInfoRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * friendsId is passed to the request as a single string, exactly as given.
     */
    public static InviteFriendRequest inviteFriend(String friendsId, BaseRequest.Listener<InviteFriendResponse> listener) {
        InviteFriendRequest request = null;
        try {
            request = new InviteFriendRequest(friendsId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Fetches one item by itemId; getItems below takes no id and uses its own request class.
     */
    public static GetItemRequest getItem(String itemId, BaseRequest.Listener<GetItemResponse> listener) {
        GetItemRequest request = null;
        try {
            request = new GetItemRequest(itemId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static GetItemsRequest getItems(BaseRequest.Listener<GetItemsResponse> listener) {
        GetItemsRequest request = null;
        try {
            request = new GetItemsRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * code and quantity are both strings, so no parsing or range check happens here; a quantity of
     * "5" or "-1" reaches AddItemRequest untouched.
     */
    public static AddItemRequest addItem(String code, String quantity, BaseRequest.Listener<AddItemResponse> listener) {
        AddItemRequest request = null;
        try {
            request = new AddItemRequest(code, quantity, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Same argument order and types as addItem, built into DeleteItemRequest instead.
     */
    public static DeleteItemRequest deleteItem(String code, String quantity, BaseRequest.Listener<DeleteItemResponse> listener) {
        DeleteItemRequest request = null;
        try {
            request = new DeleteItemRequest(code, quantity, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Looks up one request record by requestId; getItemsRequests below takes no id.
     */
    public static GetItemRequestRequest getItemRequest(String requestId, BaseRequest.Listener<GetItemRequestResponse> listener) {
        GetItemRequestRequest request = null;
        try {
            request = new GetItemRequestRequest(requestId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static GetItemsRequestsRequest getItemsRequests(BaseRequest.Listener<GetItemsRequestsResponse> listener) {
        GetItemsRequestsRequest request = null;
        try {
            request = new GetItemsRequestsRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Arguments are passed in the order friendId, itemId, quantity, matching the constructor;
     * sendGift uses the same order and types.
     */
    public static SendItemRequestRequest sendItemRequest(String friendId, String itemId, String quantity, BaseRequest.Listener<SendItemRequestResponse> listener) {
        SendItemRequestRequest request = null;
        try {
            request = new SendItemRequestRequest(friendId, itemId, quantity, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Accepting and declining an item request each take only the requestId and the listener.
     */
    public static AcceptItemRequestRequest acceptItemRequest(String requestId, BaseRequest.Listener<AcceptItemRequestResponse> listener) {
        AcceptItemRequestRequest request = null;
        try {
            request = new AcceptItemRequestRequest(requestId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static DeclineItemRequestRequest declineItemRequest(String requestId, BaseRequest.Listener<DeclineItemRequestResponse> listener) {
        DeclineItemRequestRequest request = null;
        try {
            request = new DeclineItemRequestRequest(requestId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Returns the started DeleteItemRequestRequest like every other method, while the listener
     * receives a DeleteItemRequestResponse.
     */
    public static DeleteItemRequestRequest deleteItemRequestResponse(String requestId, BaseRequest.Listener<DeleteItemRequestResponse> listener) {
        DeleteItemRequestRequest request = null;
        try {
            request = new DeleteItemRequestRequest(requestId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Fetches one gift by giftId; getGifts below takes no id.
     */
    public static GetGiftRequest getGift(String giftId, BaseRequest.Listener<GetGiftResponse> listener) {
        GetGiftRequest request = null;
        try {
            request = new GetGiftRequest(giftId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static GetGiftsRequest getGifts(BaseRequest.Listener<GetGiftsResponse> listener) {
        GetGiftsRequest request = null;
        try {
            request = new GetGiftsRequest(listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Same three string arguments as sendItemRequest, in the same order, built into
     * SendGiftRequest.
     */
    public static SendGiftRequest sendGift(String friendId, String itemId, String quantity, BaseRequest.Listener<SendGiftResponse> listener) {
        SendGiftRequest request = null;
        try {
            request = new SendGiftRequest(friendId, itemId, quantity, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The accept, decline and delete gift calls each take only the giftId and differ only in the
     * request class built.
     */
    public static AcceptGiftRequest acceptGift(String giftId, BaseRequest.Listener<AcceptGiftResponse> listener) {
        AcceptGiftRequest request = null;
        try {
            request = new AcceptGiftRequest(giftId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static DeclineGiftRequest declineGift(String giftId, BaseRequest.Listener<DeclineGiftResponse> listener) {
        DeclineGiftRequest request = null;
        try {
            request = new DeclineGiftRequest(giftId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    public static DeleteGiftRequest deleteGift(String giftId, BaseRequest.Listener<DeleteGiftResponse> listener) {
        DeleteGiftRequest request = null;
        try {
            request = new DeleteGiftRequest(giftId, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The map is passed on as given, with no copy made here; a LinkedHashMap keeps the entries in
     * insertion order when they are iterated.
     */
    public static SetClientDataRequest setClientData(LinkedHashMap<String, String> data, BaseRequest.Listener<SetClientDataResponse> listener) {
        SetClientDataRequest request = null;
        try {
            request = new SetClientDataRequest(data, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Reads the value for a single key, whereas setClientData writes a whole map in one request.
     */
    public static GetClientDataRequest getClientData(String key, BaseRequest.Listener<GetClientDataResponse> listener) {
        GetClientDataRequest request = null;
        try {
            request = new GetClientDataRequest(key, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * One of three methods that take an xmppServerUrl for each call instead of using serverUrl
     * from init; all six strings are passed in order with no checks.
     */
    public static RegisterXmppUserRequest registerXmppUser(String xmppServerUrl, String clientKey, String phone, String authCode, String xmppLogin, String xmppPass, BaseRequest.Listener<RegisterXmppUserResponse> listener) {
        RegisterXmppUserRequest request = null;
        try {
            request = new RegisterXmppUserRequest(xmppServerUrl, clientKey, phone, authCode, xmppLogin, xmppPass, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Needs only the XMPP server URL and a guest suffix, with no phone number or auth code, unlike
     * registerXmppUser.
     */
    public static RegisterGuestUserRequest registerGuestUser(String xmppServerUrl, String guestSuffix, BaseRequest.Listener<RegisterGuestUserResponse> listener) {
        RegisterGuestUserRequest request = null;
        try {
            request = new RegisterGuestUserRequest(xmppServerUrl, guestSuffix, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The old secret key and phone come first, then the new pair, and are passed in that same
     * order, so swapped arguments would reach the request unnoticed.
     */
    public static ChangeGuestUserRequest changeGuestUser(String xmppServerUrl, String oldSecretKey, String oldPhone, String newSecretKey, String newPhone, BaseRequest.Listener<ChangeGuestUserResponse> listener) {
        ChangeGuestUserRequest request = null;
        try {
            request = new ChangeGuestUserRequest(xmppServerUrl, oldSecretKey, oldPhone, newSecretKey, newPhone, listener);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }
}
