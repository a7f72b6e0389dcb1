/*
 * Animation callback that hides Scratchcard's animChipText when the animation it is attached to
 * ends; INVISIBLE keeps the view's layout space. The start and repeat callbacks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Scratchcard;

public class ScratchHideAnimationListener implements Animation.AnimationListener {
    public final Scratchcard scratchcard;

    public ScratchHideAnimationListener(Scratchcard scratchcard) {
        this.scratchcard = scratchcard;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scratchcard.animChipText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
