package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stands in for UMP's consent form (see UserMessagingPlatform): a plain dialog whose two answers
 * both record the user's choice (status OBTAINED) and close it.
 */
public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        new AlertDialog.Builder(activity)
                .setMessage("This app asks for your consent to use your data for ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (dialog, which) -> answered(onDismissed))
                .setNegativeButton("Do not consent", (dialog, which) -> answered(onDismissed))
                .show();
    }

    private void answered(OnConsentFormDismissedListener onDismissed) {
        information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        onDismissed.onConsentFormDismissed(null);
    }
}
