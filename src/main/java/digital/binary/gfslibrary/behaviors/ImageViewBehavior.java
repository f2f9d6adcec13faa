/*
 * Makes an ImageView in a CoordinatorLayout move along with the vertical translation of a sibling
 * Toolbar. The (Context, AttributeSet) constructor lets the behavior be assigned from layout XML.
 */
package digital.binary.gfslibrary.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ImageViewBehavior extends CoordinatorLayout.Behavior<ImageView> {

    public ImageViewBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        // Only a Toolbar dependency makes onDependentViewChanged run.
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        float toolbarOffset = dependency.getTranslationY();
        // The image follows the toolbar up; the value is capped at zero, so it never moves downward.
        child.setTranslationY(Math.min(0, toolbarOffset));
        // Returning true tells the parent that the child's position changed.
        return true;
    }
}
