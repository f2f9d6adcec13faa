/*
 * Connects GFSContentGridViewActivity's view fields to views found under a source view, wires the
 * search button to goToSearch, and undoes all of it in unbind. The one-argument constructor uses
 * the activity window's decor view as the source. Each lookup is required, so a layout missing one
 * of these ids fails during construction instead of leaving a null field. unbind may run only
 * once, because a second call finds target already cleared and throws.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import digital.binary.gfslibrary.R;

public class GFSContentGridViewActivity_ViewBinding implements Unbinder {
  private GFSContentGridViewActivity target;

  /**
   * Keeps the search view so unbind can remove the click listener it was given here.
   */
  private View view7f0a01c3;

  public GFSContentGridViewActivity_ViewBinding(GFSContentGridViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GFSContentGridViewActivity_ViewBinding(final GFSContentGridViewActivity target,
      View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'mContentRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'search' and method 'goToSearch'");
    target.search = view;
    view7f0a01c3 = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach goToSearch on the
    // bound activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSearch();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GFSContentGridViewActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at this check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.mContentRecyclerView = null;
    target.title = null;
    target.search = null;
    target.swipeRefreshLayout = null;

    view7f0a01c3.setOnClickListener(null);
    view7f0a01c3 = null;
  }
}
