/*
 * Posts the deleteitemrequest method to the API base URL with the saved access token and a request
 * id; BaseRequest performs the call and passes the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.DeleteItemRequestResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class DeleteItemRequestRequest extends BaseRequest<DeleteItemRequestResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "requestid" + "%s";

    public DeleteItemRequestRequest(String requestId, Listener<DeleteItemRequestResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(requestId), new DeleteItemRequestResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String requestId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Only the method name separates this from the accept and decline item request calls; the
        // request id is sent the same way.
        params.put("method", "deleteitemrequest");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("requestid", requestId);
        return params;
    }

}
