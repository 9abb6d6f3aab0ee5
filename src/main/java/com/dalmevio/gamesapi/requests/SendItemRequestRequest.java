/*
 * Builds a POST to the API base address that asks another user for an item. The fields have the
 * same shape as the gift request (method, access token, to, itemcode and itemquantity, in that
 * order), but the method name is senditemrequest. The token is read from the shared holder when
 * the object is built.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.SendItemRequestResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class SendItemRequestRequest extends BaseRequest<SendItemRequestResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "to" + "%s" + "&" + "itemcode" + "%s" + "&" + "itemquantity" + "%s";

    public SendItemRequestRequest(String toUser, String itemCode, String itemQuantity, Listener<SendItemRequestResponse> listener) {
        // All three values pass through as the given strings, with no parsing of the quantity.
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(toUser, itemCode, itemQuantity), new SendItemRequestResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String toUser, String itemCode, String itemQuantity) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "senditemrequest");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("to", toUser);
        params.put("itemcode", itemCode);
        params.put("itemquantity", itemQuantity);
        return params;
    }

}
