package com.adjust.sdk.samsung;

import android.content.Context;

/**
 * Stands in for Adjust's Samsung referrer plugin (not served by Maven Central). The plugin makes
 * the Adjust SDK read the Galaxy Store install referrer; no Galaxy Store exists here, so either
 * choice reads nothing.
 */
public final class AdjustSamsungReferrer {
    private AdjustSamsungReferrer() {
    }

    public static void readSamsungReferrer(Context appContext) {
    }

    public static void doNotReadSamsungReferrer() {
    }
}
