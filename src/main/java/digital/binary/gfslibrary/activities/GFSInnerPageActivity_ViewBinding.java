/*
 * Finds each required view of the activity's layout by id, stores it in the activity's fields, and
 * attaches click listeners that call the activity's toggleAddToListIcon, back and share methods.
 * The one-argument constructor binds against the window's decor view, and the two-argument
 * constructor does the lookups. The binding keeps the clicked views so that unbind can later
 * detach their listeners and null every field it set.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import digital.binary.gfslibrary.R;

public class GFSInnerPageActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs, and then doubles as the "already unbound" flag checked there.
   */
  private GFSInnerPageActivity target;

  /**
   * These references exist only so unbind can remove the listeners; the activity's fields are
   * nulled before these are used.
   */
  private View addToListClick;
  private View backWhiteClick;
  private View backClick;
  private View shareClick;

  public GFSInnerPageActivity_ViewBinding(GFSInnerPageActivity activity) {
    // Searching from the decor view covers the whole window, so any id inside the content view can
    // be found.
    this(activity, activity.getWindow().getDecorView());
  }

  public GFSInnerPageActivity_ViewBinding(final GFSInnerPageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so the layout must
    // contain every id below or construction fails.
    target.mBookCoverBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBookCoverBackground'", ImageView.class);
    target.mBookCoverThumb = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mBookCoverThumb'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'mAuthor'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTags'", RecyclerView.class);
    // The add-to-list view is kept as a plain View, with no cast, because it is only used as a
    // click target and a field.
    view = Utils.findRequiredView(source, R.id.add_to_list, "field 'addtoList' and method 'toggleAddToListIcon'");
    target.addtoList = view;
    addToListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleAddToListIcon();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // The backwhite and back views both route to the same target.back(), so either icon closes the
    // page the same way.
    view = Utils.findRequiredView(source, R.id.backwhite, "field 'backWhite' and method 'back'");
    target.backWhite = Utils.castView(view, R.id.backwhite, "field 'backWhite'", ImageView.class);
    backWhiteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Stored uncast, like add_to_list, since only its click matters here.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = view;
    shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.relatedView = Utils.findRequiredView(source, R.id.related, "field 'relatedView'");
    target.mRelatedBooks = Utils.findRequiredViewAsType(source, R.id.related_books, "field 'mRelatedBooks'", RecyclerView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", ImageView.class);
    target.addToListText = Utils.findRequiredViewAsType(source, R.id.add_to_list_text, "field 'addToListText'", TextView.class);
    target.relatedTitle = Utils.findRequiredViewAsType(source, R.id.relatedtitle, "field 'relatedTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GFSInnerPageActivity target = this.target;
    // A second unbind throws instead of failing silently on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call, even if the steps below throw.
    this.target = null;

    target.mBookCoverBackground = null;
    target.mBookCoverThumb = null;
    target.mTitle = null;
    target.mAuthor = null;
    target.mDescription = null;
    target.mTags = null;
    target.addtoList = null;
    target.appBarLayout = null;
    target.logo = null;
    target.backWhite = null;
    target.back = null;
    target.share = null;
    target.relatedView = null;
    target.mRelatedBooks = null;
    target.plus = null;
    target.addToListText = null;
    target.relatedTitle = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer keep the activity reachable.
    addToListClick.setOnClickListener(null);
    addToListClick = null;
    backWhiteClick.setOnClickListener(null);
    backWhiteClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
  }
}
