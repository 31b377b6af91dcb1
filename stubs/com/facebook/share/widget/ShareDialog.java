// Stand-in for the Facebook SDK's ShareDialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private static final int REQUEST_CODE = 1002;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> new Sharer.Result());
    }

    public void show(ShareContent content) {
        // Starts a plain intent of the extras, not the SDK's share UI.
        activity.startActivityForResult(new Intent().putExtras(content.extras), REQUEST_CODE);
    }
}
