/*
 * Finds each required view of the login layout by id, stores it in the activity's fields, and
 * attaches click listeners. Those listeners call the activity's signup, login, Google, Facebook,
 * forgot-password and close handlers. The one-argument constructor binds against the window's
 * decor view. The native Google and Facebook buttons are bound as fields only, with no listener
 * here. unbind nulls every field it set and then detaches the six listeners.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

public class GFSLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its "already cleared" guard.
   */
  private GFSLoginActivity target;

  /**
   * One reference per clicked view, kept only so unbind can remove each listener.
   */
  private View signupClick;
  private View loginClick;
  private View googleSigninClick;
  private View facebookSigninClick;
  private View forgotPasswordClick;
  private View closeClick;

  public GFSLoginActivity_ViewBinding(GFSLoginActivity activity) {
    // Binding from the decor view lets ids anywhere in the window's content resolve.
    this(activity, activity.getWindow().getDecorView());
  }

  public GFSLoginActivity_ViewBinding(final GFSLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, so all these
    // ids must exist in the layout.
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailField'", TextInputLayout.class);
    target.passwordField = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordField'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.signup, "field 'signup' and method 'goToSignupPage'");
    target.signup = view;
    signupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSignupPage();
      }
    });
    // castView checks the found view against ActionProcessButton, so progress calls in the
    // activity work on a correctly typed field.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'performLogin'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", ActionProcessButton.class);
    loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.performLogin();
      }
    });
    // The hidden SDK buttons get no listener from this binding; the activity sets their click
    // handling itself.
    target.googleMainBtn = Utils.findRequiredViewAsType(source, R.id.google_hidden, "field 'googleMainBtn'", SignInButton.class);
    target.fbMainBtn = Utils.findRequiredViewAsType(source, R.id.fb_hidden, "field 'fbMainBtn'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.google_signin, "field 'googleSigninBtn' and method 'signinViaGoogle'");
    target.googleSigninBtn = Utils.castView(view, R.id.google_signin, "field 'googleSigninBtn'", ActionProcessButton.class);
    googleSigninClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signinViaGoogle();
      }
    });
    // A click here only reaches facebookSignin, which then performs a click on the hidden
    // fbMainBtn.
    view = Utils.findRequiredView(source, R.id.facebook_signin, "field 'fbSigninBtn' and method 'facebookSignin'");
    target.fbSigninBtn = Utils.castView(view, R.id.facebook_signin, "field 'fbSigninBtn'", ActionProcessButton.class);
    facebookSigninClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookSignin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'gotoForgotPasswordActivity'");
    target.forgotPassword = view;
    forgotPasswordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoForgotPasswordActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = view;
    closeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    GFSLoginActivity target = this.target;
    // A second call fails fast rather than touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that any later unbind hits the guard.
    this.target = null;

    target.emailField = null;
    target.passwordField = null;
    target.signup = null;
    target.loginBtn = null;
    target.googleMainBtn = null;
    target.fbMainBtn = null;
    target.googleSigninBtn = null;
    target.fbSigninBtn = null;
    target.forgotPassword = null;
    target.close = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the views
    // stop referencing the activity.
    signupClick.setOnClickListener(null);
    signupClick = null;
    loginClick.setOnClickListener(null);
    loginClick = null;
    googleSigninClick.setOnClickListener(null);
    googleSigninClick = null;
    facebookSigninClick.setOnClickListener(null);
    facebookSigninClick = null;
    forgotPasswordClick.setOnClickListener(null);
    forgotPasswordClick = null;
    closeClick.setOnClickListener(null);
    closeClick = null;
  }
}
