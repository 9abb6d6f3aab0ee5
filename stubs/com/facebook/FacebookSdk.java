package com.facebook;

/**
 * Stand-in for the Facebook Android SDK's sign-in and Graph calls (the SDK is served, but its
 * sign-in and Graph API need Facebook's servers, which can't be had here). Together with
 * LoginManager, AccessToken and GraphRequest it signs in one fixed test user and answers its
 * friends list from rows a test or host puts in (GraphRequest.putFriends). Only the members the SDK
 * calls.
 */
public final class FacebookSdk {
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
