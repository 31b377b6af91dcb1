/*
 * Exposes Facebook login, logout, login-state and share actions to uni-app JavaScript, each
 * reporting back through a UniJSCallback with a JSONObject carrying a boolean result and, on
 * failure, an errMsg. The login methods start the SDK login flow and only park the JS callback
 * (and the requested fields) in the shared FacebookProxy.proxy object, so the login outcome is
 * delivered from there, not from this class. Sharing registers a dialog callback on the same
 * proxy's callbackManager, which relies on onActivityResult forwarding activity results to that
 * manager.
 */
package com.jallavel.snplugin.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookModule extends UniModule {

    private static final String TAG = "FacebookModule";

    /**
     * Default read permissions used by login(); loginWithParams builds its own list from the
     * caller's option instead.
     */
    private static final List<String> permissions = Arrays.asList("email", "user_photos", "user_gender", "user_birthday", "public_profile");

    @UniJSMethod(uiThread = true)
    public void login(UniJSCallback loginCallback) {
        try {
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException, which the catch below turns into a failure callback.
            LoginManager.getInstance().logInWithReadPermissions((Activity) mUniSDKInstance.getContext(), permissions);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            if (loginCallback != null) {
                loginCallback.invoke(new JSONObject() {{
                    put("result", false);
                    put("errMsg", e.getMessage());
                }});
            }
            return;
        }
        if (loginCallback != null) {
            // Only the first pending callback is kept: if one is already stored, this call's
            // callback is dropped and never invoked by this class.
            if (FacebookProxy.proxy.loginCallback == null) {
                FacebookProxy.proxy.loginCallback = loginCallback;
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void loginWithParams(final JSONObject option, UniJSCallback loginCallback) {
        // Both keys are checked before any SDK call, so a missing key reports failure without
        // starting a login.
        if (!option.containsKey("permissions")) {
            loginCallback.invoke(new JSONObject() {
                {
                    put("result", false);
                    put("errMsg", "缺少permissions参数");
                }
            });
            return;
        }
        if (!option.containsKey("fields")) {
            loginCallback.invoke(new JSONObject() {
                {
                    put("result", false);
                    put("errMsg", "缺少fields参数");
                }
            });
            return;
        }
        try {
            JSONArray optionPermissions = option.getJSONArray("permissions");
            List<String> permissions = new ArrayList<>();
            // Each element is converted with toString, so non-string entries become their text
            // form; for example, a number 5 becomes "5".
            for (int i = 0; i < optionPermissions.size(); i++) {
                permissions.add(optionPermissions.get(i).toString());
            }
            LoginManager.getInstance().logInWithReadPermissions((Activity) mUniSDKInstance.getContext(), permissions);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            if (loginCallback != null) {
                loginCallback.invoke(new JSONObject() {{
                    put("result", false);
                    put("errMsg", e.getMessage());
                }});
            }
            return;
        }
        if (loginCallback != null) {
            if (FacebookProxy.proxy.loginCallback == null) {
                // The fields value is saved only together with the callback, so it stays unchanged
                // while another login is still pending.
                FacebookProxy.proxy.loginFields = option.getString("fields");
                FacebookProxy.proxy.loginCallback = loginCallback;
            }
        }
    }

    /**
     * 注销
     */
    @UniJSMethod(uiThread = true)
    public void logout(final UniJSCallback callback) {
        // The result is true on every path, including when no user is signed in.
        final JSONObject object = new JSONObject();
        object.put("result", true);
        //没有登录时直接返回
        if (AccessToken.getCurrentAccessToken() == null) {
            callback.invoke(object);
            return;
        }
        //先撤销授权,再注销
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
                null, HttpMethod.DELETE, new GraphRequest.Callback() {
            // Runs after the DELETE request finishes, whether it succeeded or failed, so the local
            // session is cleared and success is reported even if revoking permissions on the
            // server failed.
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
                callback.invoke(object);
            }
        }).executeAsync();
    }

    /**
     * 是否登录
     */
    @UniJSMethod(uiThread = false)
    public boolean isLoggedIn() {
        // Runs synchronously off the UI thread and returns its value directly; a stored but
        // expired token counts as logged out.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return (accessToken != null) && !accessToken.isExpired();
    }

    /**
     * 分享
     */
    @UniJSMethod()
    public void share(final JSONObject object, final UniJSCallback callback) {
        Activity activity = (Activity) mUniSDKInstance.getContext();
        // getIntValue yields 0 when type is absent, so a call without a type is treated as a link
        // share.
        final int type = object.getIntValue("type");
        ShareDialog shareDialog = new ShareDialog(activity);
        // A new dialog and callback are created on each call; the callback only fires if
        // onActivityResult forwards results to this same callbackManager.
        shareDialog.registerCallback(FacebookProxy.proxy.callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.invoke(new JSONObject() {{
                    put("result", true);
                }});
            }

            @Override
            public void onCancel() {
                callback.invoke(new JSONObject() {{
                    put("result", false);
                    put("errMsg", "user cancel");
                }});
            }

            @Override
            public void onError(FacebookException e) {
                callback.invoke(new JSONObject() {{
                    put("result", false);
                    put("errMsg", e.getMessage());
                }});
            }
        });
        switch (type) {
            case 0: {
                if (object.containsKey("url")) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(object.getString("url")))
                            .build();
                    shareDialog.show(content);
                } else {
                    callback.invoke(new JSONObject() {{
                        put("result", false);
                        put("errMsg", "缺少url");
                    }});
                }
                return;
            }
            case 1: {
                if (object.containsKey("image")) {
                    Uri imagePathUri = mUniSDKInstance.rewriteUri(Uri.parse(object.getString("image")), "file");
                    String imagePath = imagePathUri.toString();
                    if (!imagePath.startsWith("file://")) {
                        callback.invoke(new JSONObject() {{
                            put("result", false);
                            put("errMsg", "仅支持本地图片");
                        }});
                        return;
                    }
                    Bitmap sharedBitmap = BitmapFactory.decodeFile(imagePath.substring(7));
                    if (sharedBitmap != null) {
                        SharePhoto photo = new SharePhoto.Builder().setBitmap(sharedBitmap).build();
                        SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                        shareDialog.show(content);
                    } else {
                        callback.invoke(new JSONObject() {{
                            put("result", false);
                            put("errMsg", "image 错误");
                        }});
                    }
                } else {
                    callback.invoke(new JSONObject() {{
                        put("result", false);
                        put("errMsg", "缺少image");
                    }});
                }
                return;
            }
            case 2: {
                if (object.containsKey("video")) {
                    // 本地视频
                    Uri videoPathUri = mUniSDKInstance.rewriteUri(
                            Uri.parse(object.getString("video")), "file");
                    // Unlike the image case, the video is not read here; the file URI itself is
                    // handed to the SDK.
                    if (videoPathUri.toString().startsWith("file://")) {
                        ShareVideo video = new ShareVideo.Builder()
                                .setLocalUrl(videoPathUri).build();
                        ShareVideoContent content = new ShareVideoContent.Builder()
                                .setVideo(video).build();
                        shareDialog.show(content);
                    } else {
                        callback.invoke(new JSONObject() {{
                            put("result", false);
                            put("errMsg", "仅支持本地视频");
                        }});
                    }
                } else {
                    callback.invoke(new JSONObject() {{
                        put("result", false);
                        put("errMsg", "缺少video");
                    }});
                }
                return;
            }
            // Any type other than 0, 1 or 2 fails, with the rejected value included in errMsg.
            default: {
                callback.invoke(new JSONObject() {{
                    put("result", false);
                    put("errMsg", "不支持type=" + type);
                }});
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is what lets the share callbacks registered in share, and anything else
        // bound to this manager, receive the Facebook dialog's result.
        FacebookProxy.proxy.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
