package com.facebook;

import android.content.Intent;

/**
 * Facebook SDK stand-in (see FacebookSdk). The stand-in's sign-in shows no activity, so no
 * activity result is ever its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
