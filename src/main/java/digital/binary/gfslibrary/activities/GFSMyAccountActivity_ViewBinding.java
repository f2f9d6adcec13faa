/*
 * Wires GFSMyAccountActivity's layout views into its fields and routes clicks on logout, account
 * settings, my list and downloads to the activity's handler methods through debouncing click
 * listeners. The one-argument constructor binds against the window's decor view, so the activity's
 * content view must already be set. unbind clears the activity's fields and detaches every
 * listener, and it may run only once: a second call throws.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import digital.binary.gfslibrary.R;

public class GFSMyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; null after unbind, which is how a repeated
   * unbind is detected.
   */
  private GFSMyAccountActivity target;

  /**
   * Each clickable view is held only so unbind can remove its listener.
   */
  private View viewLogout;

  private View viewAccountSettings;

  private View viewMyList;

  private View viewDownloads;

  public GFSMyAccountActivity_ViewBinding(GFSMyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GFSMyAccountActivity_ViewBinding(final GFSMyAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logoutBtn' and method 'logout'");
    target.logoutBtn = Utils.castView(view, R.id.logout, "field 'logoutBtn'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_settings, "field 'accountSettings' and method 'goToAccountSettings'");
    target.accountSettings = view;
    viewAccountSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToAccountSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.mylist, "field 'myList' and method 'goToMyListActivity'");
    target.myList = view;
    viewMyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyListActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.downloads, "field 'downloads' and method 'goToDownloads'");
    target.downloads = view;
    viewDownloads = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToDownloads();
      }
    });
  }

  @Override
  public void unbind() {
    GFSMyAccountActivity target = this.target;
    // Checked before clearing, so a second unbind fails loudly instead of dereferencing the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutBtn = null;
    target.name = null;
    target.school = null;
    target.role = null;
    target.accountSettings = null;
    target.myList = null;
    target.downloads = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAccountSettings.setOnClickListener(null);
    viewAccountSettings = null;
    viewMyList.setOnClickListener(null);
    viewMyList = null;
    viewDownloads.setOnClickListener(null);
    viewDownloads = null;
  }
}
