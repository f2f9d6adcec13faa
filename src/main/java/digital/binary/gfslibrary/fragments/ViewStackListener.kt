/*
 * Waits for a layout pass in which the view has nonzero measured size, then unregisters itself and
 * pushes the view's direct children onto the stack.
 */
package digital.binary.gfslibrary.fragments

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.util.Stack

class ViewStackListener(private val view: View, private val stack: Stack<View>): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The view must be a ViewGroup, or the cast throws ClassCastException.
            stack.addAll((0 until (view as ViewGroup).childCount).map { view.getChildAt(it) })
        }
    }

}
