// Stand-in for the Facebook SDK's ShareVideoContent.
package com.facebook.share.model;

public class ShareVideoContent extends ShareContent {
    public static class Builder extends ShareVideoContent {
        public Builder setVideo(ShareVideo video) {
            // Keeps only the video's local URI in extras, unlike the SDK.
            extras.putParcelable("video", video.localUrl);
            return this;
        }

        public ShareVideoContent build() {
            return this;
        }
    }
}
