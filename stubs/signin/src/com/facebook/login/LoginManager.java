/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager. There is no Facebook app or
 * page here: a login starts the activity of action com.facebook.login.FACEBOOK_LOGIN for a result,
 * which whoever plays the device answers with the account's string extras "id", "email",
 * "first_name" and "last_name". The CallbackManager that the callback is registered with hands
 * that result back: an account makes the current AccessToken and goes to onSuccess; a result
 * without one (cancelled) goes to onCancel. Logging out clears the current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;

public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.login.FACEBOOK_LOGIN";
    private static final int REQUEST_CODE = 64206;
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
                callback.onCancel();
                return;
            }
            Bundle account = new Bundle();
            for (String field : new String[] {"id", "email", "first_name", "last_name"}) {
                if (data.getStringExtra(field) != null) {
                    account.putString(field, data.getStringExtra(field));
                }
            }
            AccessToken token = new AccessToken(data.getStringExtra("id"), new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS), account);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
