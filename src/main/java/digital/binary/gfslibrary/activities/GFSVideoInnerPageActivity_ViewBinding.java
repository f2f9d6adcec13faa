/*
 * Connects the video page's views and click handlers for Butter Knife. The constructor first lets
 * the parent binding bind the shared views. It then finds each required view by id, stores it in
 * the activity's fields and attaches debounced click listeners: the download view calls
 * download(), and the watch view and thumbnail both call watchVideo(). unbind reverses this by
 * nulling the activity fields and removing the listeners before delegating to the parent; a second
 * call throws.
 */
package digital.binary.gfslibrary.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;

import digital.binary.gfslibrary.R;

public class GFSVideoInnerPageActivity_ViewBinding extends GFSInnerPageActivity_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private GFSVideoInnerPageActivity target;

    /**
     * Kept so that unbind can detach the listeners after the activity fields are nulled.
     */
    private View downloadView;
    private View watchView;
    private View thumbnailView;

    public GFSVideoInnerPageActivity_ViewBinding(GFSVideoInnerPageActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public GFSVideoInnerPageActivity_ViewBinding(final GFSVideoInnerPageActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.download, "field 'download' and method 'download'");
        target.download = view;
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download();
            }
        });
        target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
        target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'downloadIcon'", ImageView.class);
        target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", DonutProgress.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.watch, "field 'watch' and method 'watchVideo'");
        target.watch = view;
        watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.watchVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.thumbnail, "field 'thumbnail' and method 'watchVideo'");
        // castView checks that the found view is an ImageView before storing it; the untyped view
        // keeps the click listener.
        target.thumbnail = Utils.castView(view, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        thumbnailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.watchVideo();
            }
        });
    }

    @Override
    public void unbind() {
        GFSVideoInnerPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.download = null;
        target.downloadText = null;
        target.downloadIcon = null;
        target.circleProgress = null;
        target.check = null;
        target.watch = null;
        target.thumbnail = null;

        downloadView.setOnClickListener(null);
        downloadView = null;
        watchView.setOnClickListener(null);
        watchView = null;
        thumbnailView.setOnClickListener(null);
        thumbnailView = null;

        super.unbind();
    }
}
