/*
 * Builds a POST to the API base address that lists items for the current token. Only two form
 * fields are sent, method and access_token, with the token read from the shared holder when the
 * constructor runs.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetItemsResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetItemsRequest extends BaseRequest<GetItemsResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL;

    public GetItemsRequest(Listener<GetItemsResponse> listener) {
        // The null third argument means no client id and secret pair, unlike the token requests.
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new GetItemsResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "getitems");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        return params;
    }

}
