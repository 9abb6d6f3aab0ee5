package com.adjust.sdk.samsung;

import android.content.Context;

/**
 * Stands in for Adjust's Samsung referrer plugin (not served by Maven Central). The plugin makes
 * the Adjust SDK read the Galaxy Store install referrer; here the choice is kept (with the
 * application context to read it from) and nothing else is read, as no Galaxy Store exists here.
 */
public final class AdjustSamsungReferrer {
    private static volatile Context context;

    private AdjustSamsungReferrer() {
    }

    public static void readSamsungReferrer(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void doNotReadSamsungReferrer() {
        context = null;
    }
}
