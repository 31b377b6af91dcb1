/*
 * Turns Facebook login outcomes into uni-app callback results. onCreate stores the instance in the
 * static proxy field, creates the shared CallbackManager and registers one login handler with
 * LoginManager. On success the handler sends an asynchronous Graph "/me" request with the new
 * token and the fields in loginFields, then reports the token and the returned profile. Cancel,
 * login errors and Graph errors all become a result of false with an errMsg. Code that starts a
 * login must set loginCallback, and loginFields if wanted, beforehand, because the handler reads
 * them only when the outcome arrives.
 */
package com.jallavel.snplugin.facebook;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class FacebookProxy implements UniAppHookProxy {

    /**
     * Set in onCreate so code elsewhere can reach the instance the runtime created; it is null
     * before that.
     */
    public static FacebookProxy proxy;

    public CallbackManager callbackManager;
    public UniJSCallback loginCallback;
    public String loginFields;

    @Override
    public void onCreate(Application application) {
        proxy = this;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                Bundle parameters = new Bundle();
                if (loginFields != null) {
                    parameters.putString("fields", loginFields);
                }
                new GraphRequest(accessToken, "/me", parameters, HttpMethod.GET, graphResponse -> {
                    if (graphResponse.getError() != null) {
                        fail(graphResponse.getError().getErrorMessage());
                        return;
                    }
                    // The Graph reply is an org.json object, so it is reparsed into fastjson to
                    // nest under userInfo as an object rather than as a string.
                    answer(new JSONObject().fluentPut("result", true).fluentPut("accessToken", accessToken.getToken())
                            .fluentPut("userInfo", JSON.parseObject(graphResponse.getJSONObject().toString())));
                }).executeAsync();
            }

            @Override
            public void onCancel() {
                fail("user cancel");
            }

            @Override
            public void onError(FacebookException e) {
                fail(e.getMessage());
            }
        });
    }

    private void fail(String errMsg) {
        answer(new JSONObject().fluentPut("result", false).fluentPut("errMsg", errMsg));
    }

    private void answer(JSONObject result) {
        // Taking and clearing the callback before invoking it answers each started login at most
        // once, and drops a late outcome that has no callback waiting. Resetting loginFields keeps
        // the next login from inheriting them.
        UniJSCallback callback = loginCallback;
        loginCallback = null;
        loginFields = null;
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
