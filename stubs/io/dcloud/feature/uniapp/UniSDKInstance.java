// Stand-in for the uni-app runtime's UniSDKInstance.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Uri rewriteUri(Uri uri, String type) {
        if (uri.getScheme() != null) {
            return uri;
        }
        String path = uri.getPath();
        return Uri.fromFile(path.startsWith("/") ? new File(path) : new File(context.getFilesDir(), path));
    }
}
