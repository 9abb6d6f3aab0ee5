/*
 * Checks a fixed set of Build fields for emulator markers and reports the answer through a
 * callback rather than a return value.
 */
package com.fensavik.sdk.internal

import android.content.Context
import android.os.Build

/**
 * Tells whether the game runs on an emulator, from the build properties an emulator image has.
 */
class FensaVikEmulatorDetector {

    interface EmulatorDetectResultListener {
        fun onEmulatorDetectResult(isEmulator: Boolean)
    }

    /**
     * context is not read. The check uses only static Build fields, so the listener gets its
     * answer before detectEmulator returns.
     */
    @Suppress("UNUSED_PARAMETER")
    fun detectEmulator(context: Context, listener: EmulatorDetectResultListener) {
        // A single match is enough. Brand and device count only when both start with "generic".
        val emulator = Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        listener.onEmulatorDetectResult(emulator)
    }
}
