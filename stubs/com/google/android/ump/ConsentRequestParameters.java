package com.google.android.ump;

/** Stands in for UMP's request parameters (see UserMessagingPlatform): only the debug geography is read. */
public final class ConsentRequestParameters {
    final int debugGeography;

    private ConsentRequestParameters(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    public static final class Builder {
        private int debugGeography = ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

        /** Under-age users are not treated apart by the stand-in. */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            debugGeography = settings.debugGeography;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugGeography);
        }
    }
}
