/*
 * Posts the getgift method to the API base URL with the saved access token and one gift id;
 * BaseRequest runs the call and hands the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetGiftResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetGiftRequest extends BaseRequest<GetGiftResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL + "&" + "giftid" + "%s";

    public GetGiftRequest(String giftId, Listener<GetGiftResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(giftId), new GetGiftResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String giftId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "getgift");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        // The gift id is sent as given; this id is what separates getgift from getgifts.
        params.put("giftid", giftId);
        return params;
    }

}
