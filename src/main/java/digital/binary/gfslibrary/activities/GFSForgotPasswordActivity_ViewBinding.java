/*
 * Connects GFSForgotPasswordActivity's email layout and submit button to views under a source
 * view, and makes the button call submit() on click. The submit view is found as a plain View and
 * then cast to ActionProcessButton, so a view of the wrong type fails at construction. unbind
 * clears both fields and the listener, and it throws on a second call.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

public class GFSForgotPasswordActivity_ViewBinding implements Unbinder {
  private GFSForgotPasswordActivity target;

  /**
   * Holds the submit view so unbind can remove its listener.
   */
  private View view7f0a01f7;

  public GFSForgotPasswordActivity_ViewBinding(GFSForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GFSForgotPasswordActivity_ViewBinding(final GFSForgotPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'button' and method 'submit'");
    target.button = Utils.castView(view, R.id.submit, "field 'button'", ActionProcessButton.class);
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    GFSForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.button = null;

    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
  }
}
