/*
 * Looks up GFSHomeActivity's banner arrows, view pager, tabs, search button, refresh layout and
 * offline view under a root view, stores them in the activity's fields, and routes clicks on six
 * of them to the activity's handlers. The constructor must run after the activity's layout is set,
 * because every lookup is required and fails when an id is absent. unbind reverses the work once:
 * it nulls the activity's fields, then detaches each click listener through the private view
 * references kept for that purpose.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import digital.binary.gfslibrary.R;

public class GFSHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings were already
   * cleared.
   */
  private GFSHomeActivity target;

  /**
   * Private copies of the clickable views, kept so unbind can still reach them after the
   * activity's fields are nulled.
   */
  private View viewNext;

  private View viewPrevious;

  private View viewBooksTab;

  private View viewVideosTab;

  private View viewSearchBtn;

  private View viewNoConnection;

  public GFSHomeActivity_ViewBinding(GFSHomeActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public GFSHomeActivity_ViewBinding(final GFSHomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextBtn' and method 'nextBanner'");
    target.mNextBtn = Utils.castView(view, R.id.next, "field 'mNextBtn'", ImageView.class);
    viewNext = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls nextBanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "field 'mPreviousBtn' and method 'previousBanner'");
    target.mPreviousBtn = Utils.castView(view, R.id.previous, "field 'mPreviousBtn'", ImageView.class);
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousBanner();
      }
    });
    // The view pager and swipe layout have no click handler, so no private reference is kept for
    // them.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.books_tab, "field 'mBooksTab' and method 'goToRevampedBrowsePage'");
    target.mBooksTab = view;
    viewBooksTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToRevampedBrowsePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.videos_tab, "field 'mVideosTab' and method 'goToVideosPage'");
    target.mVideosTab = view;
    viewVideosTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToVideosPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchButton' and method 'goToSearch'");
    target.searchButton = view;
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSearch();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.no_connection, "field 'noConnectionView' and method 'retry'");
    target.noConnectionView = view;
    viewNoConnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    GFSHomeActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;
    target.mPreviousBtn = null;
    target.mViewPager = null;
    target.mBooksTab = null;
    target.mVideosTab = null;
    target.searchButton = null;
    target.swipeRefreshLayout = null;
    target.noConnectionView = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewBooksTab.setOnClickListener(null);
    viewBooksTab = null;
    viewVideosTab.setOnClickListener(null);
    viewVideosTab = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewNoConnection.setOnClickListener(null);
    viewNoConnection = null;
  }
}
