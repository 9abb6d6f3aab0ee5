package com.facebook.login;

import com.facebook.AccessToken;

/** Facebook SDK stand-in (see com.facebook.FacebookSdk). */
public final class LoginResult {
    /**
     * This result holds only the token, while Facebook's result also carries the granted and
     * denied permissions.
     */
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
