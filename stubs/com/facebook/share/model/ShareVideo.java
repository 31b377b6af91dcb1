// Stand-in for the Facebook SDK's ShareVideo.
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo {
    Uri localUrl;

    public static class Builder extends ShareVideo {
        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        /**
         * Returns this builder itself, whereas the SDK builds a new ShareVideo.
         */
        public ShareVideo build() {
            return this;
        }
    }
}
