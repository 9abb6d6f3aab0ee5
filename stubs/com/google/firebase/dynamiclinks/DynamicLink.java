package com.google.firebase.dynamiclinks;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A dynamic link of the Dynamic Links stand-in (see FirebaseDynamicLinks). */
public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private final FirebaseDynamicLinks links;
        private Uri link;
        private String domainUriPrefix;
        private String packageName;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * Only the package name is kept; the library's Android parameters also take a fallback
         * link and a minimum version, which this stub lacks.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            this.packageName = parameters.packageName;
            return this;
        }

        /** Fails, as the service does, without a link or a domain prefix. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("a link and a domain URI prefix are required"));
            }
            Uri.Builder longLink = Uri.parse(domainUriPrefix).buildUpon().appendQueryParameter("link", link.toString());
            if (packageName != null) longLink.appendQueryParameter("apn", packageName);
            // The short link is made and kept in this process's memory and is gone when the
            // process ends, unlike the Dynamic Links service, which stores it on its server.
            return links.shorten(domainUriPrefix, longLink.build());
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }
}
