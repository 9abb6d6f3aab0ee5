/*
 * Sends the acceptgift method as a POST to the API base URL, carrying the saved access token and
 * one gift id; BaseRequest runs the call and reports back to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.AcceptGiftResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class AcceptGiftRequest extends BaseRequest<AcceptGiftResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "giftid" + "%s";

    public AcceptGiftRequest(String giftId, Listener<AcceptGiftResponse> listener) {
        // getParams runs while this object is built, so the token sent is the one held then, not
        // the one held when start() is later called.
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(giftId), new AcceptGiftResponse(),
                listener);
    }

    private static LinkedHashMap<String, String> getParams(String giftId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "acceptgift");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("giftid", giftId);
        return params;
    }

}
