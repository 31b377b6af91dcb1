// Stand-in for the Facebook SDK's AccessToken.
package com.facebook;

import android.os.Bundle;

import java.util.UUID;

public class AccessToken {
    private static AccessToken current;

    /**
     * A random UUID here; the SDK's token is the string Facebook issues.
     */
    private final String token = UUID.randomUUID().toString();
    final Bundle profile;
    private final long expiresAt;

    public AccessToken(Bundle profile, long expiresInSeconds) {
        this.profile = profile;
        this.expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
