// Stand-in for the Facebook SDK's LoginManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final int REQUEST_CODE = 1001;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Starts a plain intent here, not the SDK's Facebook login screen.
        activity.startActivityForResult(new Intent().putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getExtras(), data.getLongExtra("expires_in", 60L * 24 * 3600)));
            return new LoginResult(AccessToken.getCurrentAccessToken());
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
