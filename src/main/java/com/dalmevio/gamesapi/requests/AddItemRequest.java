/*
 * Sends the additem method as a POST to the API base URL with the saved access token, an item code
 * and a quantity; BaseRequest runs the call and hands the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.AddItemResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class AddItemRequest extends BaseRequest<AddItemResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "itemcode"
            + "%s" + "&" + "itemquantity" + "%s";

    public AddItemRequest(String itemCode, String itemQuantity, Listener<AddItemResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(itemCode, itemQuantity), new AddItemResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String itemCode, String itemQuantity) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "additem");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("itemcode", itemCode);
        // The quantity goes in as the string the caller passed; nothing here checks that it is a
        // number or that it is positive.
        params.put("itemquantity", itemQuantity);
        return params;
    }

}
