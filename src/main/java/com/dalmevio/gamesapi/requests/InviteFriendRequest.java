/*
 * Builds a POST to the API base address that invites a friend by name. getParams runs ahead of the
 * superclass constructor and fills insertion-ordered fields: the method, then the access token
 * read from the shared holder at that moment, then friendname as the caller gave it.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.InviteFriendResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class InviteFriendRequest extends BaseRequest<InviteFriendResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "friendname" + "%s";

    public InviteFriendRequest(String friendName, Listener<InviteFriendResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(friendName), new InviteFriendResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String friendName) {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("method", "invitefriend");
        fields.put("access_token", AccessTokenHolder.getAccessToken());
        fields.put("friendname", friendName);
        return fields;
    }

}
