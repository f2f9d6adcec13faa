/*
 * Binds GFSRoleChooserDialogFragment's six view fields to views in the layout given to the
 * constructor, and clears them in unbind. A lookup fails if an id is missing or a view is not of
 * the expected type, and unbind throws when called a second time. No click handlers are bound
 * here; the fragment sets its own in onViewCreated.
 */
package digital.binary.gfslibrary.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

public class GFSRoleChooserDialogFragment_ViewBinding implements Unbinder {
  private GFSRoleChooserDialogFragment target;

  public GFSRoleChooserDialogFragment_ViewBinding(GFSRoleChooserDialogFragment target,
      View source) {
    this.target = target;

    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.otherRoleInput = Utils.findRequiredViewAsType(source, R.id.otherRoleInput, "field 'otherRoleInput'", TextInputLayout.class);
    target.teacherBtn = Utils.findRequiredView(source, R.id.teacherBtn, "field 'teacherBtn'");
    target.studentBtn = Utils.findRequiredView(source, R.id.studentBtn, "field 'studentBtn'");
  }

  @Override
  public void unbind() {
    GFSRoleChooserDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.cancelBtn = null;
    target.footer = null;
    target.otherRoleInput = null;
    target.teacherBtn = null;
    target.studentBtn = null;
  }
}
