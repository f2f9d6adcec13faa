/*
 * Wires a search screen's views into its activity's fields and sends clicks on the empty and back
 * views to the activity's emptyQuery and goBack methods. The constructor looks up each view by id
 * under the source view, and ButterKnife's lookup fails if a view is missing or has the wrong
 * type. It keeps the two clickable views so that unbind can detach their listeners later. unbind
 * clears every field the constructor set and can run only once.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import digital.binary.gfslibrary.R;

public class GFSSearchActivity_ViewBinding implements Unbinder {
  private GFSSearchActivity target;

  private View emptyButtonView;

  private View backButtonView;

  public GFSSearchActivity_ViewBinding(GFSSearchActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public GFSSearchActivity_ViewBinding(final GFSSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mSearchField'", AutoCompleteTextView.class);
    target.loadingAnimation = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingAnimation'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.empty, "field 'emptyButton' and method 'emptyQuery'");
    target.emptyButton = Utils.castView(view, R.id.empty, "field 'emptyButton'", ImageView.class);
    emptyButtonView = view;
    // ButterKnife's debouncing listener drops further clicks posted before the first one is
    // handled, so a quick double tap calls emptyQuery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.emptyQuery();
      }
    });
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'backButton' and method 'goBack'");
    target.backButton = Utils.castView(view, R.id.back, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    GFSSearchActivity target = this.target;
    // A null target marks a binding that has already been released, so a second unbind throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchField = null;
    target.loadingAnimation = null;
    target.emptyButton = null;
    target.emptyText = null;
    target.backButton = null;

    // Removing the listeners stops the views from keeping a reference to the released activity.
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
