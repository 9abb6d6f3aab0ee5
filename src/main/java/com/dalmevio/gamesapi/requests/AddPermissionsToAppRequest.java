/*
 * Posts the addpermissionstoapp method to the API base URL with only the saved access token;
 * BaseRequest runs the call and returns the response object to the listener.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.AddPermissionsToAppResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class AddPermissionsToAppRequest extends BaseRequest<AddPermissionsToAppResponse> {

    private static final String URL = ApiConstants.BASE_URL + "?" + "method"
            + "addpermissionstoapp" + "&" + "access_token"
            + "%s";

    public AddPermissionsToAppRequest(Listener<AddPermissionsToAppResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new AddPermissionsToAppResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("method", "addpermissionstoapp");
        // The token is read from AccessTokenHolder while the constructor runs, so it should be
        // stored before this request is built; a later change is not seen by this object.
        params.put("access_token", AccessTokenHolder.getAccessToken());
        return params;
    }

}
