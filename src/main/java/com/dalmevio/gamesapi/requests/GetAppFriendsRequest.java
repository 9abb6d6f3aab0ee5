/*
 * Posts the getappfriends method to the API base URL carrying only the saved access token;
 * BaseRequest runs the call and hands the filled response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetAppFriendsResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetAppFriendsRequest extends BaseRequest<GetAppFriendsResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL;

    public GetAppFriendsRequest(Listener<GetAppFriendsResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new GetAppFriendsResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "getappfriends");
        // The token is read once, while the constructor runs; a token stored after that is not
        // used by this object.
        params.put("access_token", AccessTokenHolder.getAccessToken());
        return params;
    }

}
