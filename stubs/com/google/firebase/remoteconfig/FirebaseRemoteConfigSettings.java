package com.google.firebase.remoteconfig;

/**
 * Stands in for Firebase Remote Config's settings (see FirebaseRemoteConfig). The stand-in fetches
 * whenever asked, so the fetch interval is taken and not kept.
 */
public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
