// Stand-in for the Facebook SDK's ShareContent.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    public final Bundle extras = new Bundle();
}
