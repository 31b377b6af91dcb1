// Stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public static class Builder extends ShareLinkContent {
        public Builder setContentUrl(Uri contentUrl) {
            extras.putParcelable("url", contentUrl);
            return this;
        }

        /**
         * Returns the builder itself, unlike the SDK.
         */
        public ShareLinkContent build() {
            return this;
        }
    }
}
