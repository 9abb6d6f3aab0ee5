package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for Google's User Messaging Platform (consent SDK; not served by Maven Central). The
 * consent status is kept in the app's preferences as the real SDK keeps it; the form is a plain
 * dialog (see ConsentForm). Only the members the SDK calls.
 */
public final class UserMessagingPlatform {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** The app has a consent message configured, so a form always loads. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        ConsentInformation information = getConsentInformation(context);
        MAIN.post(() -> onLoaded.onConsentFormLoadSuccess(new ConsentForm(information)));
    }
}
