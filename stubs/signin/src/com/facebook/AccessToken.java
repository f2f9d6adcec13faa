/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken: the token of the account that the
 * stand-in login (LoginManager) was answered with. It holds that account's id and, for the
 * stand-in GraphRequest's me request, the account's fields as the login result gave them.
 */
package com.facebook;

import android.os.Bundle;

import java.util.Date;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String userId;
    private final Date expires;
    final Bundle account;

    public AccessToken(String userId, Date expires, Bundle account) {
        this.userId = userId;
        this.expires = expires;
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
