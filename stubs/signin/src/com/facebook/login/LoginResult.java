/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult. The stand-in login never
 * succeeds, so none is made.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
