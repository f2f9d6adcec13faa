/*
 * Attaches GFSRegistrationCompletionActivity's back button, submit button and four input layouts
 * to its fields, and forwards clicks on back and submit to the activity's back and submit methods
 * through debouncing listeners. The single-argument constructor looks the views up in the window's
 * decor view, so the content view must be set beforehand. unbind nulls the fields and detaches
 * both listeners; calling it a second time throws.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

public class GFSRegistrationCompletionActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private GFSRegistrationCompletionActivity target;

  /**
   * Back and submit are the only views kept, so unbind can detach their click listeners.
   */
  private View viewBack;

  private View viewSubmit;

  public GFSRegistrationCompletionActivity_ViewBinding(GFSRegistrationCompletionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GFSRegistrationCompletionActivity_ViewBinding(final GFSRegistrationCompletionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = view;
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextInputLayout.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextInputLayout.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    // castView checks that the found view is an ActionProcessButton and fails with the field
    // description otherwise.
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ActionProcessButton.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    GFSRegistrationCompletionActivity target = this.target;
    // A repeated unbind throws here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.role = null;
    target.country = null;
    target.region = null;
    target.submit = null;
    target.school = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
