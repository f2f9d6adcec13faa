/*
 * Stand-in for Google Play services' com.google.android.gms.common.SignInButton: a plain button
 * with the Google sign-in label; the size is held as given.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class SignInButton extends Button {
    public static final int SIZE_WIDE = 1;

    private int size;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in with Google");
    }

    public void setSize(int buttonSize) {
        size = buttonSize;
    }
}
