/*
 * Gives each item the same fixed padding on all four sides, so two neighbouring items end up twice
 * the spacing apart.
 */
package digital.binary.gfslibrary.customviews

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Converts a dimension resource into whole pixels.
     */
    constructor(context: Context, spacingResId: Int) : this(context.resources.getDimensionPixelSize(spacingResId))

    override fun getItemOffsets(outRect: Rect, interItemDrawingView: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, interItemDrawingView, parent, state)
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
