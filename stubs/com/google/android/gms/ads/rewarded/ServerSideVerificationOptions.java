package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's reward verification options (see com.google.android.gms.ads.PlaceholderAd).
 * AdMob passes them to the game server's reward callback, which is not stood in for.
 */
public final class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static final class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
