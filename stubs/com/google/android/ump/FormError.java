package com.google.android.ump;

/** Stands in for UMP's form error (see UserMessagingPlatform); the stand-in reports none. */
public final class FormError {
    private FormError() {
    }
}
