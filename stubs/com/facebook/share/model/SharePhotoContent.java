// Stand-in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent {
    public static class Builder extends SharePhotoContent {
        public Builder addPhoto(SharePhoto photo) {
            // Keeps only the last photo's bitmap, while the SDK keeps a list.
            extras.putParcelable("photo", photo.bitmap);
            return this;
        }

        public SharePhotoContent build() {
            return this;
        }
    }
}
