/*
 * Connects GFSDownloadsListActivity's title, list, empty view and back view to views under a
 * source view, and makes the back view call back() on click. The one-argument constructor searches
 * the activity's decor view. Every lookup is required, so a layout lacking one of these ids fails
 * at construction. unbind clears the fields and the back listener, and it throws if called a
 * second time.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import digital.binary.gfslibrary.R;

public class GFSDownloadsListActivity_ViewBinding implements Unbinder {
  private GFSDownloadsListActivity target;

  /**
   * Holds the back view so unbind can detach the listener it was given.
   */
  private View view7f0a0057;

  public GFSDownloadsListActivity_ViewBinding(GFSDownloadsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GFSDownloadsListActivity_ViewBinding(final GFSDownloadsListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = view;
    view7f0a0057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GFSDownloadsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.back = null;

    view7f0a0057.setOnClickListener(null);
    view7f0a0057 = null;
  }
}
