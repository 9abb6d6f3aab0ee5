/*
 * Posts the addmoment method to the API base URL with the saved access token and the moment's body
 * text; BaseRequest carries out the call and passes the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.AddMomentResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class AddMomentRequest extends BaseRequest<AddMomentResponse> {

    private static final String URL = ApiConstants.BASE_URL + "?" + "method"
            + "addmoment" + "&" + "access_token"
            + "%s" + "&" + "body"
            + "%s";

    public AddMomentRequest(String momentBody, Listener<AddMomentResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(momentBody), new AddMomentResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String momentBody) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "addmoment");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        // The body is placed in the map exactly as given, with no length or null check done here.
        params.put("body", momentBody);
        return params;
    }

}
