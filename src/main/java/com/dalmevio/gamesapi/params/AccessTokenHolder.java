/*
 * Keeps the current access and refresh tokens in static fields shared process-wide; setTokens must
 * run before either getter, each of which throws when its token is null or empty.
 */
package com.dalmevio.gamesapi.params;

public class AccessTokenHolder {

    private static String accessToken;
    private static String refreshToken;

    public static void setTokens(String aToken, String rToken) {
        accessToken = aToken;
        refreshToken = rToken;
    }

    public static String getAccessToken() {
        if (accessToken == null || accessToken.equals("")) {
            // This is an Error, not an Exception, so catch (Exception e) blocks do not trap it.
            throw new Error(
                    "Access token must be not null or empty. call getToken or refreshToken first");
        }
        return accessToken;
    }

    public static String getRefreshToken() {
        if (refreshToken == null || refreshToken.equals("")) {
            throw new Error(
                    "Refresh token must be not null or empty. call getToken or refreshToken first");
        }
        return refreshToken;
    }
}
