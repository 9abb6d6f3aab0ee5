package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** A short link made by the Dynamic Links stand-in (see FirebaseDynamicLinks). */
public interface ShortDynamicLink {
    Uri getShortLink();
}
