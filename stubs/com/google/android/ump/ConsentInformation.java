package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for UMP's consent information (see UserMessagingPlatform). An update decides whether
 * consent is required from the debug geography, else from the device's region (the EEA, the UK and
 * Switzerland require it); an answer given in the form stays until reset.
 */
public final class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private static final String KEY = "consent_status";
    private static final List<String> CONSENT_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL",
            "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "CH");

    private final SharedPreferences preferences;

    ConsentInformation(Context appContext) {
        preferences = appContext.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        UserMessagingPlatform.MAIN.post(() -> {
            if (getConsentStatus() != ConsentStatus.OBTAINED) {
                int geography = parameters.debugGeography;
                // The region comes from the default locale here; UMP decides it on its server, not
                // from the locale.
                boolean required = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                        || geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                        && CONSENT_REGIONS.contains(Locale.getDefault().getCountry());
                setConsentStatus(required ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
            }
            // Only success is reported; UMP calls onFailure with a FormError when the update
            // fails, for example without a network.
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return preferences.getInt(KEY, ConsentStatus.UNKNOWN);
    }

    void setConsentStatus(int status) {
        preferences.edit().putInt(KEY, status).apply();
    }

    public void reset() {
        preferences.edit().remove(KEY).apply();
    }
}
