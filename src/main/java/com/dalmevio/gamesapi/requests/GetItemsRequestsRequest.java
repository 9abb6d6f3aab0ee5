/*
 * Builds a POST to the API base address that lists item requests. getParams sends only the method
 * name and the access token. The token is read from the shared holder as the object is built, so
 * construct the request after a token has been stored.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetItemsRequestsResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetItemsRequestsRequest extends BaseRequest<GetItemsRequestsResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL;

    public GetItemsRequestsRequest(Listener<GetItemsRequestsResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new GetItemsRequestsResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "getitemsrequest");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        return params;
    }

}
