package digital.binary.gfslibrary.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.extensions.fadeOut
import io.supercharge.shimmerlayout.ShimmerLayout
import java.util.Stack

/**
 * Fades out the shimmer placeholder once data arrives, then walks its children through a stack,
 * stopping each ShimmerLayout.
 */
internal object ShimmerStopper :(LinearLayout)->Unit{
    override fun invoke(shimmer: LinearLayout) {
        shimmer.fadeOut()

        val stack = Stack<View>()
        // The walk starts from the layout's children and goes down through each ViewGroup
        stack.addAll((0 until shimmer.childCount).map { shimmer.getChildAt(it) })
        while (!stack.isEmpty()) {
            stack.pop().apply {
                if(this is ShimmerLayout){
                    stopShimmerAnimation()
                }

            }.also {

                if (it is ViewGroup){
                    stack.addAll((0 until it.childCount).map { i -> it.getChildAt(i) })
                }
            }
        }


    }
}
