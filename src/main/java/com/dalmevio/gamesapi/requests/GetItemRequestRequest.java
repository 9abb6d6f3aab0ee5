/*
 * Builds a POST to the API base address that fetches one item request by its id. getParams runs
 * before the superclass constructor, so the access token is read from the shared holder when the
 * object is created. The fields go out in insertion order: method, access_token, requestid.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetItemRequestResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetItemRequestRequest extends BaseRequest<GetItemRequestResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "requestid" + "%s";

    public GetItemRequestRequest(String requestId, Listener<GetItemRequestResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(requestId), new GetItemRequestResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String requestId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "getitemrequest");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("requestid", requestId);
        return params;
    }

}
