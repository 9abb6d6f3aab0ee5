package com.facebook;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;

/**
 * The "me/friends" Graph request (Facebook SDK stand-in, see FacebookSdk). The Graph side is the
 * in-memory friends rows per user id that putFriends fills; answers come on the main thread.
 */
public final class GraphRequest {
    private static final Map<String, JSONArray> friends = new HashMap<>();

    private final AccessToken accessToken;
    private final GraphJSONArrayCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    /** The Graph side: the friends (objects with id, name, picture) of a user who uses the app. */
    public static void putFriends(String userId, JSONArray rows) {
        synchronized (friends) {
            friends.put(userId, rows);
        }
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        JSONArray rows;
        FacebookException error = null;
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            rows = null;
            error = new FacebookException("An active access token must be used to query information about the current user.");
        } else {
            synchronized (friends) {
                rows = friends.getOrDefault(accessToken.getUserId(), new JSONArray());
            }
        }
        GraphResponse response = new GraphResponse(error);
        JSONArray answer = rows;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer, response));
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
