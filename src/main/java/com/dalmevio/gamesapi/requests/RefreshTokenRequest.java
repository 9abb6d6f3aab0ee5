/*
 * Builds the POST that trades a refresh token for new tokens. Like the login request, it passes
 * the client id and secret joined by a colon to the superclass. Its fields carry the refresh grant
 * and the given refresh token but no stored access token, so it does not depend on the holder's
 * current value.
 */
package com.dalmevio.gamesapi.requests;

import com.dalmevio.gamesapi.params.ApiConstants;
import com.dalmevio.gamesapi.response.RefreshTokenResponse;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.util.LinkedHashMap;

public class RefreshTokenRequest extends BaseRequest<RefreshTokenResponse> {

    private static final String URL = ApiConstants.BASE_URL +
            "?" + "method" + "refreshtoken"
            + "&" + "grant_type" + "refresh_token"
            + "&" + "refresh_token" + "%s";

    public RefreshTokenRequest(String clientId, String clientSecret, String refreshToken, Listener<RefreshTokenResponse> listener) {
        super(RequestHelper.RequestMethod.POST, ApiConstants.BASE_URL, clientId + ":" +clientSecret, getParams(refreshToken), new RefreshTokenResponse(), listener);
    }

    private static LinkedHashMap<String, String> getParams(String refreshToken) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("method", "refreshtoken");
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        return params;
    }

}
