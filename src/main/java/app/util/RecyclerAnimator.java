package app.util;

import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAnimator {
    /**
     * Plays the layout animation (an R.anim layoutAnimation) on the list's next layout.
     */
    public static void runLayoutAnimation(int animationId, RecyclerView recyclerView) {
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), animationId));
        recyclerView.scheduleLayoutAnimation();
    }
}
