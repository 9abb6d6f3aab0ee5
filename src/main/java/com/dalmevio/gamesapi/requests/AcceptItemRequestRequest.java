/*
 * Sends the acceptitemrequest method as a POST to the API base URL with the saved access token and
 * one request id; BaseRequest performs the call and delivers the filled response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.AcceptItemRequestResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class AcceptItemRequestRequest extends BaseRequest<AcceptItemRequestResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "requestid" + "%s";

    public AcceptItemRequestRequest(String requestId, Listener<AcceptItemRequestResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(requestId), new AcceptItemRequestResponse(), listener);
    }

    /**
     * A LinkedHashMap keeps insertion order, so when the map is walked, method and access_token
     * come before requestid.
     */
    private static LinkedHashMap<String, String> getParams(String requestId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "acceptitemrequest");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("requestid", requestId);
        return params;
    }
}
