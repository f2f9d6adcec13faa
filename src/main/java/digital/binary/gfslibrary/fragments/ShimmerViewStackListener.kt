/*
 * Once the view is laid out with nonzero width and height, pushes its direct children onto the
 * given stack and stops listening.
 */
package digital.binary.gfslibrary.fragments

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.util.Stack

class ShimmerViewStackListener(private val view: View, private val stack: Stack<View>): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Removing the listener first means later layout passes do not push the children
            // again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            stack.addAll((0 until (view as ViewGroup).childCount).map { view.getChildAt(it) })
        }
    }

}
