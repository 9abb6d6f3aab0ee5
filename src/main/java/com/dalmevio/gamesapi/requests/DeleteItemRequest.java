/*
 * Posts the deleteitem method to the API base URL with the saved access token, an item code and a
 * quantity, then lets BaseRequest run the call and report to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.DeleteItemResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class DeleteItemRequest extends BaseRequest<DeleteItemResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "itemcode"
            + "%s" + "&" + "itemquantity" + "%s";

    public DeleteItemRequest(String itemCode, String itemQuantity, Listener<DeleteItemResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(itemCode, itemQuantity), new DeleteItemResponse(),
                listener);
    }

    private static LinkedHashMap<String, String> getParams(String itemCode, String itemQuantity) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "deleteitem");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        // Code and quantity are passed through as strings with no null or range check, the same
        // parameters the additem request uses.
        params.put("itemcode", itemCode);
        params.put("itemquantity", itemQuantity);
        return params;
    }

}
