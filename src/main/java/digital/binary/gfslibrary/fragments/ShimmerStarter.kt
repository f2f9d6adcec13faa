package digital.binary.gfslibrary.fragments

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.ui.extensions.fadeOut
import io.supercharge.shimmerlayout.ShimmerLayout
import java.util.Stack

/**
 * Fades out the shimmer placeholder once data arrives, then walks its children through a stack.
 */
internal object ShimmerStarter :(LinearLayout)->Unit{
    override fun invoke(shimmer: LinearLayout) {
        shimmer.fadeOut()

        val stack = Stack<View>()
        // The stack is filled with the layout's children once it has been measured
        shimmer.viewTreeObserver.addOnGlobalLayoutListener(ShimmerViewStackListener(shimmer, stack))
        while (!stack.isEmpty()) {
            stack.pop().apply {
                if(this is ShimmerLayout){
                    stopShimmerAnimation()
                }

            }.also {

                if (it is ViewGroup){
                    // Each popped ViewGroup registers another one-shot listener that pushes the
                    // shimmer's own direct children once it is measured.
                    shimmer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (shimmer.measuredWidth > 0 && shimmer.measuredHeight > 0) {
                                shimmer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                stack.addAll((0 until shimmer.childCount).map { shimmer.getChildAt(it) })
                            }
                        }
                    })

                }
            }
        }


    }
}
