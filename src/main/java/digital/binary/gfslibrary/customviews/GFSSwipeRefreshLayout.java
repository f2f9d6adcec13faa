/*
 * Swipe-to-refresh layout that sets its spinner colour to gfs_blue when it is inflated from XML,
 * which is the only constructor it offers.
 */
package digital.binary.gfslibrary.customviews;

import android.content.Context;
import android.util.AttributeSet;

import digital.binary.gfslibrary.R;

public class GFSSwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public GFSSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyColorScheme();
    }

    private void applyColorScheme() {
        this.setColorSchemeResources(R.color.gfs_blue);
    }
}
