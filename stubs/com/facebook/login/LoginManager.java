package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import java.util.Collection;

/**
 * Facebook sign-in (stand-in, see com.facebook.FacebookSdk): signs in the fixed test user
 * TEST_USER_ID at once, with no sign-in screen, and answers the registered callback on the main
 * thread; without an application id it answers an error, as the SDK does.
 */
public final class LoginManager {
    public static final String TEST_USER_ID = "100000000000001";
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> target = callback;
        String appId = FacebookSdk.getApplicationId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) return;
            if (appId == null || appId.isEmpty()) {
                target.onError(new FacebookException("The SDK has no application id."));
                return;
            }
            AccessToken token = new AccessToken("fb-" + appId + "-" + TEST_USER_ID, TEST_USER_ID);
            AccessToken.setCurrentAccessToken(token);
            target.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
