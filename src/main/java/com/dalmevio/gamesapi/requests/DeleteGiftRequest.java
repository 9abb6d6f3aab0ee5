/*
 * Posts the deletegift method to the API base URL with the saved access token and a gift id;
 * BaseRequest performs the call and hands the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.DeleteGiftResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class DeleteGiftRequest extends BaseRequest<DeleteGiftResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "giftid" + "%s";

    public DeleteGiftRequest(String giftId, Listener<DeleteGiftResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(giftId), new DeleteGiftResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String giftId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // This differs from the accept and decline gift requests only in the method name; the
        // token and gift id are sent the same way.
        params.put("method", "deletegift");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        params.put("giftid", giftId);
        return params;
    }

}
