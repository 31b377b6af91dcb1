// Stand-in for the Facebook SDK's SharePhoto.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    Bitmap bitmap;

    public static class Builder extends SharePhoto {
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Returns this builder itself, whereas the SDK builds a new SharePhoto.
         */
        public SharePhoto build() {
            return this;
        }
    }
}
