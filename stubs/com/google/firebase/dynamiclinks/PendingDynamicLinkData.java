package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** The deep link read from an opened dynamic link (Dynamic Links stand-in, see FirebaseDynamicLinks). */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
