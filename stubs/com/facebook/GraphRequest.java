// Stand-in for the Facebook SDK's GraphRequest.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final Runnable request;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        // graphPath is ignored here: every request answers from the token's profile bundle,
        // whereas the SDK calls the named Graph path.
        request = () -> callback.onCompleted(respond(accessToken, parameters, httpMethod));
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(request);
    }

    private static GraphResponse respond(AccessToken accessToken, Bundle parameters, HttpMethod httpMethod) {
        if (accessToken.isExpired()) {
            return new GraphResponse(null, new FacebookRequestError("Session has expired"));
        }
        Map<String, Object> body = new HashMap<>();
        if (httpMethod == HttpMethod.GET) {
            for (String field : ("id," + parameters.getString("fields", "name")).split(",")) {
                if (accessToken.profile.getString(field) != null) {
                    body.put(field, accessToken.profile.getString(field));
                }
            }
        }
        return new GraphResponse(new JSONObject(body), null);
    }
}
