/*
 * Connects GFSBookListFragment's three view fields to views in the layout and sends taps on the
 * no-connection view to retry; unbind undoes both. The constructor fails if a required view id is
 * missing from the source view, and unbind throws if it is called a second time.
 */
package digital.binary.gfslibrary.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import digital.binary.gfslibrary.R;

public class GFSBookListFragment_ViewBinding implements Unbinder {
  private GFSBookListFragment target;

  private View noConnectionClickView;

  public GFSBookListFragment_ViewBinding(final GFSBookListFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.no_connection, "field 'noConnectionView' and method 'retry'");
    target.noConnectionView = view;
    noConnectionClickView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap does
    // not send retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    GFSBookListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noConnectionView = null;
    target.recyclerView = null;
    target.emptyView = null;

    // The click listener is removed as well, so the view no longer refers to the fragment.
    noConnectionClickView.setOnClickListener(null);
    noConnectionClickView = null;
  }
}
