// Stand-in for the animated list of com.mlsdev.animatedrv (not served by any registry): a RecyclerView that
// lays out its rows with a layout animation.
package com.mlsdev.animatedrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AnimatedRecyclerView extends RecyclerView {

    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        // The library's XML attributes for layout type, animation and duration are ignored here,
        // so an inflated view gets none of them.
        super(context, attrs);
    }

    /**
     * A list with a linear layout (layoutManagerType 0) or a grid of gridColumns, whose rows come in with the
     * layout animation animationRes over animationDuration ms (interpolator null keeps the animation's own).
     */
    public AnimatedRecyclerView(Context context, int orientation, boolean reverseLayout, int animationDuration,
                                int layoutManagerType, int gridColumns, int animationRes, Interpolator interpolator) {
        super(context);
        if (layoutManagerType == 0) {
            setLayoutManager(new LinearLayoutManager(context, orientation, reverseLayout));
        } else {
            setLayoutManager(new GridLayoutManager(context, gridColumns, orientation, reverseLayout));
        }
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, animationRes);
        controller.getAnimation().setDuration(animationDuration);
        if (interpolator != null) {
            controller.setInterpolator(interpolator);
        }
        setLayoutAnimation(controller);
    }
}
