/*
 * Picks the grid's span count from the available width divided by a fixed column width. The span
 * count is recomputed only when the column width or the width has changed. Example: a 1080 px wide
 * list with no padding and a 200 dp column at density 2.625 (525 px) gets 1080 / 525 = 2 spans.
 */
package digital.binary.gfslibrary.customviews;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GFSGridAutoFitLayoutManager extends GridLayoutManager {
    private int lastWidth;
    private int columnWidth;
    private boolean needsRelayout = true;
    private boolean sizeChanged = true;

    public GFSGridAutoFitLayoutManager(Context context, int columnWidth) {
        super(context, 1);

        final int width;
        // A column width of zero or less falls back to 200 dp. Either value is converted from dp
        // to pixels.
        if (columnWidth <= 0)
            width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    200,
                    context.getResources().getDisplayMetrics());
        else
            width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    columnWidth,
                    context.getResources().getDisplayMetrics());
        setColumnWidth(width);
    }

    private void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored, so no relayout is forced for them.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            needsRelayout = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        final int w = getWidth();
        final int h = getHeight();

        // The flags start true, so the first layout always computes the span count.
        if (w != lastWidth)
            sizeChanged = true;
        lastWidth = w;
        // sizeChanged alone forces a recompute even at zero size; then totalWidth is 0 or negative
        // and Math.max keeps the span count at 1.
        if ((needsRelayout && columnWidth > 0 && w > 0 && h > 0) || sizeChanged) {
            // A horizontal grid divides its height, not its width.
            final int totalWidth = getOrientation() == VERTICAL ? w - getPaddingRight() - getPaddingLeft() : h - getPaddingTop() - getPaddingBottom();
            final int spanCount = Math.max(1, totalWidth / columnWidth);
            setSpanCount(spanCount);
            needsRelayout = false;
            sizeChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
