package com.google.android.gms.ads;

/** Stand-in for AdMob's error (see PlaceholderAd). */
public class AdError {
    private final int code;
    private final String message;

    /**
     * Unlike AdMob, the domain isn't kept.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
