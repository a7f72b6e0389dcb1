/*
 * Handles the end of one chip in the claim animation: every chip hides when its animation ends.
 * The listener for the last index also refreshes the chip count from the saved chips, sets
 * canWatchAd, clears claimable and restarts the logo animation on the spin button.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zenleren.uno.Luckyspin;
import com.zenleren.utils.PreferenceManager;

public class LuckyspinItemAnimationListener implements Animation.AnimationListener {
    public final Luckyspin luckyspin;
    public final int index;

    public LuckyspinItemAnimationListener(Luckyspin activity, int i) {
        this.luckyspin = activity;
        this.index = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        luckyspin.chipImages[index].setVisibility(View.INVISIBLE);
        if (index == luckyspin.chipImages.length - 1) {
            luckyspin.chipText.setText(luckyspin.gameManager.formatNumber(PreferenceManager.getChips()));
            luckyspin.canWatchAd = true;
            luckyspin.claimable = false;
            // Any running animation is cleared first so that logoAnimation starts afresh.
            if (luckyspin.spinButton.getAnimation() != null) {
                luckyspin.spinButton.clearAnimation();
            }
            luckyspin.spinButton.startAnimation(luckyspin.logoAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
