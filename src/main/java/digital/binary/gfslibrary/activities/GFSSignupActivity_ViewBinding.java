/*
 * Looks up each sign-up view by id in the given root and assigns it to the activity's field. A
 * missing view, or one of the wrong type, fails with that field's name. Register and back each get
 * a DebouncingOnClickListener, and those two views are kept so unbind can detach the listeners.
 * unbind clears every field and listener, and a second call throws.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

/**
 * Binds the sign-up form's views, and routes taps on back to goBack() and on register to
 * register().
 */
public class GFSSignupActivity_ViewBinding implements Unbinder {
  private GFSSignupActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View backClick;
  private View registerClick;

  public GFSSignupActivity_ViewBinding(GFSSignupActivity target) {
    // Binds against the window's decor view, which contains the whole layout once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  public GFSSignupActivity_ViewBinding(final GFSSignupActivity target, View source) {
    this.target = target;

    View view;
    // genderSelector stays a plain View; the other fields are cast to their declared types.
    target.genderSelector = Utils.findRequiredView(source, R.id.gender, "field 'genderSelector'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.genderTitle = Utils.findRequiredViewAsType(source, R.id.gendertitle, "field 'genderTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the failure description names
    // both.
    view = Utils.findRequiredView(source, R.id.register, "field 'registerBtn' and method 'register'");
    target.registerBtn = Utils.castView(view, R.id.register, "field 'registerBtn'", ActionProcessButton.class);
    registerClick = view;
    // The debouncing listener ignores further taps until its reset is posted to the main thread,
    // so a fast double tap calls register() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'goBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailAddress'", TextInputLayout.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputLayout.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextInputLayout.class);
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", TextInputLayout.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastname'", TextInputLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phoneNumber'", TextInputLayout.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextInputLayout.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextInputLayout.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextInputLayout.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", Button.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", Button.class);
  }

  @Override
  public void unbind() {
    GFSSignupActivity target = this.target;
    // Fails loudly on a second unbind instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be freed while the activity object still exists.
    target.genderSelector = null;
    target.title = null;
    target.genderTitle = null;
    target.registerBtn = null;
    target.back = null;
    target.emailAddress = null;
    target.school = null;
    target.password = null;
    target.role = null;
    target.firstname = null;
    target.lastname = null;
    target.phoneNumber = null;
    target.birthday = null;
    target.country = null;
    target.region = null;
    target.male = null;
    target.female = null;

    // Removing the listeners drops their hold on the activity through target.
    registerClick.setOnClickListener(null);
    registerClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
