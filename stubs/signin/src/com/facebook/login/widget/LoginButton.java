/*
 * Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton: a plain button with the
 * Facebook label; the read permissions are held as given.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.List;

public class LoginButton extends Button {
    private List<String> readPermissions;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }
}
