/*
 * Builds a POST to the API base address that sends a gift of an item to another user. getParams
 * fills insertion-ordered fields: the method first, then the access token read from the shared
 * holder at construction, then recipient, item code and quantity.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.SendGiftResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class SendGiftRequest extends BaseRequest<SendGiftResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "to" + "%s" + "&" + "itemcode" + "%s" + "&" + "itemquantity" + "%s";

    public SendGiftRequest(String toUser, String itemCode, String itemQuantity, Listener<SendGiftResponse> listener) {
        // itemQuantity is a String and is sent unchanged, so a caller passing "3" sends exactly
        // "3" with no numeric check.
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(toUser, itemCode, itemQuantity), new SendGiftResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String toUser, String itemCode, String itemQuantity) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "sendgift");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("to", toUser);
        params.put("itemcode", itemCode);
        params.put("itemquantity", itemQuantity);
        return params;
    }

}
