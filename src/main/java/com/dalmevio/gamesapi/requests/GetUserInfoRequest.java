/*
 * Builds a POST to the API base address that fetches the current user's info. The only form fields
 * are the method name and the access token taken from the shared holder at construction, so the
 * request carries whatever token was stored at that moment.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.AccessTokenHolder;
import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetUserInfoResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class GetUserInfoRequest extends BaseRequest<GetUserInfoResponse> {

    private static final String URL = ApiConstants.BASE_METHOD_TOKEN_URL;

    public GetUserInfoRequest(Listener<GetUserInfoResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, null, getParams(), new GetUserInfoResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams() {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("method", "getuserinfo");
        fields.put("access_token", AccessTokenHolder.getAccessToken());
        return fields;
    }

}
