/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn. There is
 * no Google account service here: the sign-in intent (action
 * com.google.android.gms.auth.GOOGLE_SIGN_IN) is answered by whoever plays the device, and the
 * account is read from the result intent's string extras "id", "email", "given_name" and
 * "family_name". A result without "id" is a cancelled sign-in (ApiException, status 12501).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new ApiException(12501));
        }
        lastSignedInAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("given_name"), data.getStringExtra("family_name"));
        return Tasks.forResult(lastSignedInAccount);
    }
}
