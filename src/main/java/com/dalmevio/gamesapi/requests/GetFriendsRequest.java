/*
 * Posts the getfriends method to the API base URL with only the saved access token; BaseRequest
 * carries out the call and hands the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetFriendsResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetFriendsRequest extends BaseRequest<GetFriendsResponse> {

    private static final String URL = ApiConstants.BASE_URL + "?" + "method"
            + "getfriends" + "&" + "access_token"
            + "%s";

    public GetFriendsRequest(Listener<GetFriendsResponse> listener) {
        // The header is passed as null here, as in the other POST requests in this package.
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new GetFriendsResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "getfriends");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        return params;
    }

}
