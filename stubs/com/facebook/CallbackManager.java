// Stand-in for the Facebook SDK's CallbackManager.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Intent, T> result) {
        callbacks.put(requestCode, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data.hasExtra("error")) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else {
                callback.onSuccess(result.apply(data));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns nothing here, unlike the SDK, whose onActivityResult returns whether a callback
        // handled the code.
        callbacks.getOrDefault(requestCode, (code, intent) -> { }).accept(resultCode, data);
    }
}
