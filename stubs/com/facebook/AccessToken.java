package com.facebook;

/** The signed-in user's token (Facebook SDK stand-in, see FacebookSdk). */
public final class AccessToken {
    private static volatile AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Kept in memory only; the SDK also persists the token.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
