/*
 * Connects GFSBookInnerPageActivity's bound fields and click handlers to its views, after the
 * parent binding has bound the inherited ones. Each view is found by id in the source view, and
 * the lookup fails if the layout lacks it. The download and read views get debouncing click
 * listeners that call the activity's download() and read(). unbind() undoes all of this and throws
 * if it runs a second time.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;

import digital.binary.gfslibrary.R;

public class GFSBookInnerPageActivity_ViewBinding extends GFSInnerPageActivity_ViewBinding {
  private GFSBookInnerPageActivity target;

  private View downloadView;

  private View readView;

  public GFSBookInnerPageActivity_ViewBinding(GFSBookInnerPageActivity target) {
    // Without a given source view, the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GFSBookInnerPageActivity_ViewBinding(final GFSBookInnerPageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'download'");
    target.download = view;
    downloadView = view;
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // calls download() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.download();
      }
    });
    target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'downloadIcon'", ImageView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", DonutProgress.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.read, "field 'read' and method 'read'");
    target.read = view;
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.read();
      }
    });
  }

  @Override
  public void unbind() {
    GFSBookInnerPageActivity target = this.target;
    // target is set to null just below, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.download = null;
    target.downloadText = null;
    target.downloadIcon = null;
    target.circleProgress = null;
    target.check = null;
    target.read = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
    readView.setOnClickListener(null);
    readView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
