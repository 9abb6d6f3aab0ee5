/*
 * Posts the getgifts method to the API base URL with only the saved access token; BaseRequest runs
 * the call and passes the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetGiftsResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetGiftsRequest extends BaseRequest<GetGiftsResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL;

    public GetGiftsRequest(Listener<GetGiftsResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new GetGiftsResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "getgifts");
        // No other parameter is sent, so the call carries just the method name and the token.
        params.put("access_token", AccessTokenHolder.getAccessToken());
        return params;
    }

}
