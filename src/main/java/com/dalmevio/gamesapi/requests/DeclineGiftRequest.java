/*
 * Posts the declinegift method to the API base URL with the saved access token and a gift id;
 * BaseRequest performs the call and gives the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.DeclineGiftResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class DeclineGiftRequest extends BaseRequest<DeclineGiftResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "giftid" + "%s";

    public DeclineGiftRequest(String giftId, Listener<DeclineGiftResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(giftId), new DeclineGiftResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String giftId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "declinegift");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        // A null gift id is still put into the map, as a null value; no check is made here.
        params.put("giftid", giftId);
        return params;
    }

}
