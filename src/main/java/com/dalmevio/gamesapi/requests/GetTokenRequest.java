/*
 * Builds the POST that logs in with the password grant to obtain tokens. The client id and secret
 * are joined with a colon, so "app" and "s3" become "app:s3", and are passed in the superclass
 * slot that other requests leave null. Username and password travel as form fields, and no stored
 * access token is read.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.GetTokenResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;

public class GetTokenRequest extends BaseRequest<GetTokenResponse> {

    private static final String URL = ApiConstants.BASE_URL;

    public GetTokenRequest(String clientId, String clientSecret, String username, String password, Listener<GetTokenResponse> listener) throws UnsupportedEncodingException {
        super(RequestHelper.RequestMethod.POST, URL, clientId + ":" +clientSecret, getParams(username, password), new GetTokenResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String username, String password) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "gettoken");
        params.put("grant_type", "password");
        params.put("username", username);
        params.put("password", password);
        return params;
    }

}
