/*
 * Posts the declineitemrequest method to the API base URL with the saved access token and a
 * request id; BaseRequest makes the call and delivers the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.DeclineItemRequestResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class DeclineItemRequestRequest extends BaseRequest<DeclineItemRequestResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "requestid" + "%s";

    public DeclineItemRequestRequest(String requestId, Listener<DeclineItemRequestResponse> listener) {
        // getParams runs before super, so the token captured is the one held at construction time,
        // and later token changes do not reach this request.
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(requestId), new DeclineItemRequestResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String requestId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "declineitemrequest");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("requestid", requestId);
        return params;
    }

}
