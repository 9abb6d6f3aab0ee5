/*
 * Builds a POST to the API base address that asks for one item by its code. The static getParams
 * runs before the superclass constructor and returns insertion-ordered form fields: the method
 * first, then the access token read from the shared holder at construction, then the item code.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetItemResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetItemRequest extends BaseRequest<GetItemResponse> {
    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "getitem" + "%s";

    public GetItemRequest(String itemCode, Listener<GetItemResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(itemCode), new GetItemResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String itemCode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "getitem");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("itemcode", itemCode);
        return params;
    }

}
