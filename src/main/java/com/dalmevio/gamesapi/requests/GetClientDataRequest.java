/*
 * Posts the getclientdata method with the saved access token and an optional key; BaseRequest
 * performs the call and passes the response to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetClientDataResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetClientDataRequest extends BaseRequest<GetClientDataResponse> {

    public GetClientDataRequest(String key, Listener<GetClientDataResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(key), new GetClientDataResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String key) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "getclientdata");
        params.put("access_token", AccessTokenHolder.getAccessToken());
        // A null key leaves the key parameter out entirely, so the map then holds only method and
        // access_token.
        if (key != null) {
            params.put("key", key);
        }
        return params;
    }

}
